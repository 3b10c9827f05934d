/*
 * On a successful create, ignores the returned campaign and reloads the fragment's whole list;
 * errors are left to FeedbackCallback and the given error view.
 */
package com.prilanix.sdk.views.campaigns;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class CreateCallback extends FeedbackCallback {
  /*package*/final CampaignsFragment fragment;

  CreateCallback(CampaignsFragment fragment, MessageView errorView) {
    super(errorView);
    this.fragment = fragment;
  }

  @Override
  protected void handleSuccess(Object result) {
    onResult((Campaign) result);
  }

  protected void onResult(Campaign campaign) {
    fragment.loadCampaigns();
  }
}
