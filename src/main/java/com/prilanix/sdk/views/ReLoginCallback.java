/*
 * Adapts the re-login view to MessageView: any message, text or resource, switches the view's
 * error display on, and hide and dismiss do nothing.
 */
package com.prilanix.sdk.views;

import android.support.annotation.StringRes;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.views.shared.dialogs.ReLoginView;

class ReLoginCallback implements MessageView {
  final OverlayPresenter presenter;
  final ReLoginView view;

  ReLoginCallback(OverlayPresenter presenter, ReLoginView view) {
    this.presenter = presenter;
    this.view = view;
  }

  @Override
  public void showMessage(String message) {
    view.showError(true);
  }

  @Override
  public void showMessageResource(@StringRes int message) {
    view.showError(true);
  }

  @Override
  public void hideMessage() {

  }

  @Override
  public void dismissMessage() {

  }
}
