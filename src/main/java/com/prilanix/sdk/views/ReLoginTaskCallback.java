/*
 * Acts on the credential check started by the re-login dialog.
 */
package com.prilanix.sdk.views;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.clientapi.testcreation.TestCreationManager;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class ReLoginTaskCallback  extends FeedbackCallback<Boolean> {
  final ReLoginDialogListener parentListener;
  final TestCreationManager testManager;

  ReLoginTaskCallback(ReLoginDialogListener parentListener, MessageView messageView, TestCreationManager testManager) {
    super(messageView);
    this.parentListener = parentListener;
    this.testManager = testManager;
  }

  @Override
  protected void handleSuccess(Boolean result) {
    onLoginResult(result);
  }

  /**
   * True with a group fetches that group by campaign and group id, and CampaignLoadCallback later
   * shows the menu and closes the dialog; true without a group does this at once; false shows the
   * error and leaves the dialog open for another try.
   */
  protected void onLoginResult(Boolean result) {
    if (result) {
      if (parentListener.group != null) {
        testManager.fetchVariationGroup(new CampaignLoadCallback(this, parentListener.loginCallback),
             parentListener.group.getCampaignId(),
             parentListener.group.getId());
      } else {
        parentListener.presenter.showMenu();
        parentListener.dialog.dismiss();
      }
    }else{
      parentListener.view.showError(true);
    }
  }
}
