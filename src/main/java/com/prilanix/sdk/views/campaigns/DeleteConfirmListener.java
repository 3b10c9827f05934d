/*
 * Remembers the campaign chosen for deletion and deletes it when the dialog's confirm action
 * fires; the dialog inputs are ignored.
 */
package com.prilanix.sdk.views.campaigns;

import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.views.shared.dialogs.DialogActionAdapter;

/*package*/class DeleteConfirmListener extends DialogActionAdapter {
  /*package*/final CampaignsFragment fragment;
  /*package*/final Campaign campaign;

  DeleteConfirmListener(CampaignsFragment fragment, Campaign campaign) {
    this.fragment = fragment;
    this.campaign = campaign;
  }

  @Override
  public void confirmSelection(String... inputs) {
    fragment.deleteCampaign(campaign);
  }
}
