/*
 * Extends the debouncing base listener, so only doClick is overridden, and it keeps the view it
 * calls plus the binder passed to its constructor.
 */
package com.prilanix.sdk.views.shared.dialogs;

import butterfork.internal.DebouncingOnClickListener;

/**
 * Sends a debounced click on the positive control to PrilaNixDialogView.onPositiveClick.
 */
class PrilaNixPositiveClickListener extends DebouncingOnClickListener {
  final PrilaNixDialogView view;

  PrilaNixPositiveClickListener(PrilaNixDialogView$$ViewBinder binder, PrilaNixDialogView view) {
    this.binder = binder;
    this.view = view;
  }

  /**
   * The clicked view v is ignored.
   */
  @Override public void doClick(android.view.View v) {
    view.onPositiveClick();
  }

  final PrilaNixDialogView$$ViewBinder binder;

}
