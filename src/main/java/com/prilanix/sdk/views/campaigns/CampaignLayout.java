/*
 * Shows one campaign as a deletable list row. The static inflate builds the row from
 * prilanix_campaign_layout, and onFinishInflate binds the name TextView once the children exist.
 * setItem then stores the campaign and writes its name. The two id methods tell the
 * DeletableItemLayout base which child is the content and which is the selector.
 */
package com.prilanix.sdk.views.campaigns;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.views.shared.list.DeletableItemLayout;

public class CampaignLayout extends DeletableItemLayout<Campaign> {

    @Bind("prilanix_campaign_name") TextView campaignName;
    private Campaign campaign;


    public CampaignLayout(Context context) {
        super(context);
    }

    public CampaignLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CampaignLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CampaignLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static CampaignLayout inflate(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false so the list attaches the row itself; the cast requires the
        // layout's root element to be a CampaignLayout.
        return (CampaignLayout)inflater.inflate(R.layout.prilanix_campaign_layout, parent, false);
    }

    @Override
    public Campaign getItem() {
        return campaign;
    }

    @Override
    public void setItem(Campaign campaign) {
        this.campaign = campaign;
        // campaignName stays null until onFinishInflate has run, so setItem must only be called on
        // an inflated row.
        campaignName.setText(campaign.getName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterFork.bind(this);
    }

    @Override
    protected int getContentViewId() {
        return R.id.prilanix_campaign_content;
    }

    @Override
    protected int getSelectorViewId() {
        return R.id.prilanix_campaign_selector;
    }
}
