/*
 * Fills PreviewHeaderLayout's campaign name text and expand indicator image from the header's view
 * tree by resource id, and clears both fields in unbind; no click listeners are attached here.
 */
package com.prilanix.sdk.views.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

/**
 * Auto-generated {@link ButterFork.ViewBinder} class for {@link PreviewHeaderLayout}.
 */
public class PreviewHeaderLayout$$ViewBinder<T extends PreviewHeaderLayout> implements ButterFork.ViewBinder<T> {
    @Override
    public void bind(ButterFork.Finder finder, final T target, Object source) {
        target.campaignName = finder.castView((View) finder.findRequiredView(source, R.id.prilanix_campaign_name, "field 'campaignName'"), R.id.prilanix_campaign_name, "field 'campaignName'");
        // castView returns the twistie as the ImageView type the field declares.
        target.twistieIndicator = finder.castView((View) finder.findRequiredView(source, R.id.prilanix_campaign_twistie, "field 'twistieIndicator'"), R.id.prilanix_campaign_twistie, "field 'twistieIndicator'");
    }

    @Override
    public void unbind(T target) {
        target.campaignName = null;
        target.twistieIndicator = null;
    }
}
