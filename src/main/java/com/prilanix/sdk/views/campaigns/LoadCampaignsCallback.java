/*
 * Delivers fetched campaigns to showCampaigns; the result is cast to List<Campaign> without a type
 * check.
 */
package com.prilanix.sdk.views.campaigns;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

import java.util.List;

/*package*/class LoadCampaignsCallback extends FeedbackCallback {
  /*package*/final CampaignsFragment fragment;

  LoadCampaignsCallback(CampaignsFragment fragment, MessageView errorView) {
    super(errorView);
    this.fragment = fragment;
  }

  @Override
  protected void handleSuccess(Object result) {
    onResult((List<Campaign>) result);
  }

  protected void onResult(List<Campaign> campaigns) {
    fragment.showCampaigns(campaigns);
  }

  @Override
  protected void handleError(Exception e) {
    // On error an empty state is shown, so the progress bar is hidden instead of spinning on.
    fragment.showCampaigns(null);
  }
}
