/*
 * Receives the logout result on the main thread and resets the overlays and engine modes.
 */
package com.prilanix.sdk.views;

import android.widget.Toast;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.views.shared.a.MainThreadCallback;

class LogoutTaskCallback extends MainThreadCallback<Void> {
  final OverlayPresenter presenter;

  LogoutTaskCallback(OverlayPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onMainThreadSuccess(Void result) {
    logoutSucceeded(result);
  }

  /**
   * The gesture overlay shown first is replaced by the menu at the end, because showView removes
   * the current overlay; both modes are switched off in between.
   */
  public void logoutSucceeded(Void result) {
    presenter.showGestureOverlay();

    PrilaNixEngine.setTestModeActive(false);
    PrilaNixEngine.setPreviewModeActive(false);

    presenter.showMenu();
  }

  @Override
  public void onMainThreadError(Exception exception) {
    // On failure, the exception message is shown in a short toast over the gesture overlay.
    presenter.showGestureOverlay();
    Toast.makeText(presenter.getActivity(), "Error:" + exception.getMessage(), Toast.LENGTH_SHORT).show();
  }
}
