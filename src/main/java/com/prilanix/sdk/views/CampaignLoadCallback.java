/*
 * Handles the variation group fetched after a successful re-login by moving the overlay back to
 * the menu.
 */
package com.prilanix.sdk.views;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class CampaignLoadCallback extends FeedbackCallback<VariationGroup>{
  final ReLoginTaskCallback parent;

  CampaignLoadCallback(ReLoginTaskCallback parent, MessageView messageView) {
    super(messageView);
    this.parent = parent;
  }

  @Override
  protected void handleSuccess(VariationGroup result) {
    onCampaignLoaded(result);
  }

  /**
   * Shows the menu and closes the re-login dialog, both reached through the parent callback's
   * listener.
   */
  protected void onCampaignLoaded(VariationGroup result) {
    parent.parentListener.presenter.showMenu();
    parent.parentListener.dialog.dismiss();
  }
}
