/*
 * Relays the outcome of a campaign-list load to a PreviewFragment: a loaded list goes to the
 * fragment's showCampaigns, and a failure reaches that same method with null.
 */
package com.prilanix.sdk.views.preview;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

import java.util.List;

class CampaignListCallback extends FeedbackCallback<List<Campaign>> {

    final PreviewFragment fragment;

    /**
     * The MessageView is handed only to the superclass; the fragment is kept to receive the
     * results.
     */
    CampaignListCallback(PreviewFragment fragment, MessageView messageView) {
        super(messageView);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(List<Campaign> campaigns) {
        showCampaigns(campaigns);
    }

    protected void showCampaigns(List<Campaign> campaigns) {
        fragment.showCampaigns(campaigns);
    }

    @Override
    protected void handleError(Exception e) {
        //Tell the fragment that we have tried and failed to load campaigns.
        fragment.showCampaigns(null);
    }
}
