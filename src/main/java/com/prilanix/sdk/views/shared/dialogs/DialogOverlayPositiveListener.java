/*
 * Click callback from the overlay binder that runs the overlay's onPositiveClick through
 * DebouncingOnClickListener's doClick hook.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.view.View;

import butterfork.internal.DebouncingOnClickListener;

class DialogOverlayPositiveListener extends DebouncingOnClickListener {
  final DialogViewOverlay$$ViewBinder binder;
  final DialogViewOverlay overlay;

  DialogOverlayPositiveListener(DialogViewOverlay$$ViewBinder binder, DialogViewOverlay overlay) {
    this.binder = binder;
    this.overlay = overlay;
  }

  @Override
  public void doClick(View clicked) {
    // Only the stored overlay is used; the clicked view and the binder are not read.
    overlay.onPositiveClick();
  }
}
