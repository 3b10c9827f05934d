/*
 * Forwards clicks on the add button, passed to doClick by its DebouncingOnClickListener base, to
 * CampaignsFragment.onClick, which opens the create-campaign dialog.
 */
package com.prilanix.sdk.views.campaigns;

import android.view.View;

import butterfork.internal.DebouncingOnClickListener;

/*package*/class FabClickListener extends DebouncingOnClickListener {
  /*package*/final CampaignsFragment$$ViewBinder binder;
  /*package*/final CampaignsFragment fragment;

  FabClickListener(CampaignsFragment$$ViewBinder binder, CampaignsFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
