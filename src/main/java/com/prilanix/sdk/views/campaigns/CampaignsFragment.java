/*
 * Lists the user's campaigns and lets them open, pick, create or delete one. Loading, creating and
 * deleting each go through getTestCreationManager with a callback. The create and delete callbacks
 * both end in loadCampaigns, so the list is refetched in full, and the load callback ends in
 * showCampaigns. The create and delete dialogs report back through listener objects that call the
 * package-private methods here. A select flag, read from the hosting activity's intent, decides
 * whether a tap opens a campaign or returns it.
 */
package com.prilanix.sdk.views.campaigns;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.R;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.views.shared.BaseFragment;
import com.prilanix.sdk.views.shared.dialogs.PrilaNixDialogFragment;
import com.prilanix.sdk.views.shared.list.DeletableItemLayout;
import com.prilanix.sdk.views.shared.list.SwipeableListView;

import java.util.ArrayList;
import java.util.List;

public class CampaignsFragment extends BaseFragment implements DeletableItemLayout.ItemListener<Campaign> {

    @Bind("prilanix_empty_view") protected View emptyView;
    @Bind("prilanix_progress_bar") protected View progressView;
    @Bind("prilanix_campaigns_list") protected SwipeableListView listView;

    /**
     * Set once in onCreate; true means a tap hands the campaign to closeCampaign rather than
     * showCampaign.
     */
    private boolean selectMode = false;
    private CampaignAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getActivity().getIntent().getExtras();
        // Read before super.onCreate from the "param" extra of the activity's intent; a missing
        // key gives false.
        selectMode = extras.getBoolean("param");
        super.onCreate(savedInstanceState);
    }

    @Override @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prilanix_campaigns_fragment, container, false);
        ButterFork.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list itself is the swipe handler and this fragment is the item listener, so taps and
        // deletes come back to onItemClick and onItemDelete.
        adapter = new CampaignAdapter(listView, this);
        listView.setAdapter(adapter);

        loadCampaigns();
    }

    @Override
    public void onItemClick(Campaign campaign) {
        if (selectMode) {
            closeCampaign(campaign);
        } else {
            showCampaign(campaign);
        }
    }

    @Override
    public void onItemDelete(Campaign campaign) {
        // Nothing is deleted here; only the dialog's confirm action, through
        // DeleteConfirmListener, calls deleteCampaign.
        PrilaNixDialogFragment.Builder.create()
                .setTitle(R.string.prilanix_dialog_delete_campaign)
                .setMessage(R.string.prilanix_dialog_delete_campaign_description)
                .setPositiveButton(R.string.prilanix_dialog_delete_campaign_positive_button)
                .setNegativeButton(R.string.prilanix_dialog_delete_campaign_negative_button)
                .setListener(new DeleteConfirmListener(this, campaign))
                .show(getFragmentManager());
    }

    /*package*/ final void deleteCampaign(Campaign campaign) {
        getTestCreationManager().deleteCampaign(new DeleteCallback(this, this), campaign.getId());
    }

    /*package*/ final void loadCampaigns() {
        getTestCreationManager().fetchCampaigns(new LoadCampaignsCallback(this, this));
    }

    /*package*/ void showCampaigns(List<Campaign> campaigns) {
        // A null list, which the load callback sends on error, is shown as empty so the progress
        // bar still goes away.
        if (campaigns == null) {
            campaigns = new ArrayList<>();
        }

        progressView.setVisibility(View.GONE);
        adapter.setCampaigns(campaigns);
        if (campaigns.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick("prilanix_fab")
    protected void onClick(View view) {
        // The name typed into this dialog arrives in CreateDialogListener as its first input.
        PrilaNixDialogFragment.Builder.create()
                .setTitle(R.string.prilanix_dialog_create_campaign_title)
                .setMessage(R.string.prilanix_dialog_create_campaign_description)
                .setPositiveButton(R.string.prilanix_dialog_create_campaign_positive_button)
                .setNegativeButton(R.string.prilanix_dialog_create_campaign_negative_button)
                .setNeutralButton(R.string.prilanix_dialog_create_campaign_input_hint)
                .setListener(new CreateDialogListener(this))
                .show(getFragmentManager());
    }

    /*package*/ void createCampaign(String campaignName) {
        getTestCreationManager().createCampaign(new CreateCallback(this, this), campaignName);
    }


    @Override
    public int getLoginTitleRes() {
        return R.string.prilanix_toolbar_campaign_title;
    }

    @Override
    protected void onReloginDone() {
        // After a new login the campaigns are fetched again.
        loadCampaigns();
    }
}
