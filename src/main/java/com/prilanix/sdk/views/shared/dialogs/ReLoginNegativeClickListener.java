package com.prilanix.sdk.views.shared.dialogs;

import butterfork.internal.DebouncingOnClickListener;

/**
 * Debounced click listener that forwards a click on the re-login negative control to
 * ReLoginView.onNegativeClick, ignoring the clicked view.
 */
class ReLoginNegativeClickListener extends DebouncingOnClickListener {
  final ReLoginView view;

  ReLoginNegativeClickListener(ReLoginView$$ViewBinder binder, ReLoginView view) {
    this.binder = binder;
    this.view = view;
  }

  @Override public void doClick(android.view.View v) {
    view.onNegativeClick();
  }

  final ReLoginView$$ViewBinder binder;

}
