/*
 * Header row of the variation groups list that shows one campaign's name. It is inflated from its
 * layout resource, binds its TextView once inflation finishes, and is then filled by setItem.
 */
package com.prilanix.sdk.views.variations;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.db.models.Campaign;

public class CampaignHeaderLayout extends FrameLayout {

    @Bind("prilanix_campaign_name")
    TextView campaignName;

    public CampaignHeaderLayout(Context context) {
        super(context);
    }

    public CampaignHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CampaignHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflating with attachToRoot false lets the adapter return the view itself; the parent only
     * supplies the context and the layout params.
     */
    public static CampaignHeaderLayout inflate(ViewGroup parent) {
        return (CampaignHeaderLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prilanix_campaign_header_layout, parent, false);
    }

    /**
     * Requires binding to have run, since campaignName is only set by ButterFork in
     * onFinishInflate.
     */
    public void setItem(Campaign campaign) {
        campaignName.setText(campaign.getName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to wait until the children are inflated, or the lookup of the name view
        // would find nothing.
        ButterFork.bind(this);
    }
}
