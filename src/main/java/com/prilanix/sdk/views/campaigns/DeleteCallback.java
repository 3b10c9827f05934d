/*
 * After a successful delete, reloads the fragment's list; the Boolean result is cast but never
 * checked, so any success triggers the reload.
 */
package com.prilanix.sdk.views.campaigns;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

/*package*/class DeleteCallback extends FeedbackCallback {
  /*package*/final CampaignsFragment fragment;

  DeleteCallback(CampaignsFragment fragment, MessageView errorView) {
    super(errorView);
    this.fragment = fragment;
  }

  @Override
  protected void handleSuccess(Object result) {
    onResult((Boolean) result);
  }

  protected void onResult(Boolean aBoolean) {
    fragment.loadCampaigns();
  }
}
