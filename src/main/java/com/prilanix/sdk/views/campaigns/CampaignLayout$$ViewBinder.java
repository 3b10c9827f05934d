package com.prilanix.sdk.views.campaigns;

import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class CampaignLayout$$ViewBinder<T extends CampaignLayout> implements ButterFork.ViewBinder<T> {
    @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
        // This is a required lookup, so binding fails if the row layout has no
        // prilanix_campaign_name TextView.
        target.campaignName = (TextView) finder.castView(finder.findRequiredView(source, R.id.prilanix_campaign_name, "field 'campaignName'"), R.id.prilanix_campaign_name, "field 'campaignName'");
    }

    @Override public void unbind(T target) {
        // Drops the view reference once the row is unbound.
        target.campaignName = null;
    }
}
