package com.prilanix.sdk.views.shared.dialogs;

import butterfork.internal.DebouncingOnClickListener;

/**
 * Debounced click listener that forwards a click on the re-login positive control to
 * ReLoginView.onPositiveClick, ignoring the clicked view.
 */
class ReLoginPositiveClickListener extends DebouncingOnClickListener {
  final ReLoginView view;

  ReLoginPositiveClickListener(ReLoginView$$ViewBinder binder, ReLoginView view) {
    this.binder = binder;
    this.view = view;
  }

  @Override public void doClick(android.view.View v) {
    view.onPositiveClick();
  }

  final ReLoginView$$ViewBinder binder;

}
