package com.prilanix.sdk.views.preview;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.views.shared.callbacks.UiCallback;

import java.util.List;

/**
 * Passes loaded campaigns to the fragment. A failed load arrives there as a null list, so
 * showCampaigns must handle null as well as empty.
 */
class CampaignListCallback extends UiCallback<List<Campaign>> {

    final PreviewFragment fragment;

    CampaignListCallback(PreviewFragment fragment, MessageView messageView) {
        super(messageView);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess2(List<Campaign> campaigns) {
        showCampaigns(campaigns);
    }

    protected void showCampaigns(List<Campaign> campaigns) {
        fragment.showCampaigns(campaigns);
    }

    @Override
    protected void onError2(Exception e) {
        //Tell the fragment that we have tried and failed to load campaigns.
        fragment.showCampaigns(null);
    }
}
