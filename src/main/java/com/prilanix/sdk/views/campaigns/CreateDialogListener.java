/*
 * Turns the create dialog's confirm action into a createCampaign call that uses the first input as
 * the name; with no inputs nothing is created.
 */
package com.prilanix.sdk.views.campaigns;

import com.prilanix.sdk.views.shared.dialogs.DialogActionAdapter;

/*package*/ class CreateDialogListener extends DialogActionAdapter {
  /*package*/final CampaignsFragment fragment;

  CreateDialogListener(CampaignsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void confirmSelection(String... inputs) {
    if (inputs.length != 0) {
      fragment.createCampaign(inputs[0]);
    }
  }
}
