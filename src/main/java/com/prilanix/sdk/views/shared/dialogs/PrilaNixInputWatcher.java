/*
 * A TextWatcher that passes the text to PrilaNixDialogView.onInputTextChange on every change,
 * while its before and after callbacks do nothing.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.text.Editable;

class PrilaNixInputWatcher implements android.text.TextWatcher {
  final PrilaNixDialogView view;

  PrilaNixInputWatcher(PrilaNixDialogView$$ViewBinder binder, PrilaNixDialogView view) {
    this.binder = binder;
    this.view = view;
  }

  @Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {
  }

  /**
   * text is the whole current content, not just the changed range.
   */
  @Override public void onTextChanged(CharSequence text, int start, int before, int count) {
    view.onInputTextChange(text);
  }

  @Override public void afterTextChanged(Editable editable) {
  }

  final PrilaNixDialogView$$ViewBinder binder;

}
