/*
 * Receives the re-login dialog's actions and holds the presenter, group, dialog and view that the
 * login callbacks reach back into.
 */
package com.prilanix.sdk.views;

import android.app.Dialog;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.clientapi.testcreation.TestCreationManager;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.shared.dialogs.DialogActionListener;
import com.prilanix.sdk.views.shared.dialogs.ReLoginView;

class ReLoginDialogListener implements DialogActionListener {
  final OverlayPresenter presenter;
  final MessageView loginCallback;
  final VariationGroup group;
  final Dialog dialog;
  final ReLoginView view;

  ReLoginDialogListener(OverlayPresenter presenter, MessageView loginCallback, VariationGroup group, Dialog dialog, ReLoginView view) {
    this.presenter = presenter;
    this.loginCallback = loginCallback;
    this.group = group;
    this.dialog = dialog;
    this.view = view;
  }

  @Override
  public void confirmSelection(String... params) {
    TestCreationManager testManager = TestCreationManager.getInstance();
    // The first two params are passed as credentials; with fewer than two, an
    // ArrayIndexOutOfBoundsException is thrown before any request starts.
    testManager.verifyCredentials(new ReLoginTaskCallback(this, loginCallback, testManager),
        params[0],
        params[1]);
  }

  @Override
  public void cancelSelection() {
    // Cancelling returns to the gesture overlay and closes the dialog without checking
    // credentials.
    presenter.showGestureOverlay();
    dialog.dismiss();
  }
}
