/*
 * Editor-action callback that hands every event to the picker view's onEditorAction and returns
 * its result unchanged.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.view.KeyEvent;
import android.widget.TextView;

class ColorPickerEditorActionListener implements TextView.OnEditorActionListener {
  final ColorPickerView$$ViewBinder binder;
  final ColorPickerView view;

  ColorPickerEditorActionListener(ColorPickerView$$ViewBinder binder, ColorPickerView view) {
    this.binder = binder;
    this.view = view;
  }

  @Override
  public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    // The picker's boolean decides whether the TextView treats the action as consumed; the binder
    // is only held.
    return view.onEditorAction(textView, actionId, event);
  }
}
