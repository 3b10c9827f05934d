/*
 * Click callback from the picker binder that runs the picker's onNegativeClick through
 * DebouncingOnClickListener's doClick hook.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.view.View;

import butterfork.internal.DebouncingOnClickListener;

class ColorPickerNegativeListener extends DebouncingOnClickListener {
  final ColorPickerView$$ViewBinder binder;
  final ColorPickerView view;

  ColorPickerNegativeListener(ColorPickerView$$ViewBinder binder, ColorPickerView view) {
    this.binder = binder;
    this.view = view;
  }

  @Override
  public void doClick(View clicked) {
    // The clicked view and the binder are not read; only the stored picker is used.
    view.onNegativeClick();
  }
}
