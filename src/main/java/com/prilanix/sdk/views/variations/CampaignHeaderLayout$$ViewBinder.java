/*
 * Wires the campaign name TextView into a CampaignHeaderLayout when ButterFork binds it, and
 * clears that reference again on unbind.
 */
package com.prilanix.sdk.views.variations;

import android.view.View;
import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class CampaignHeaderLayout$$ViewBinder<T extends CampaignHeaderLayout> implements ButterFork.ViewBinder<T> {
  @Override public void bind(ButterFork.Finder finder, final T target, Object source) {
    View view;
    // The view is looked up in source by its id, and the field name is passed along as the
    // description of what the view is for.
    view = finder.findRequiredView(source, R.id.prilanix_campaign_name, "field 'campaignName'");
    target.campaignName = (TextView) finder.castView(view, R.id.prilanix_campaign_name, "field 'campaignName'");
  }

  @Override public void unbind(T target) {
    target.campaignName = null;
  }
}
