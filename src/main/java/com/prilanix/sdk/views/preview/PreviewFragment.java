/*
 * Shows the variation preview screen: an expandable list of campaigns with their variation groups,
 * a progress view while loading, an empty view when there are none, and a done button.
 * onViewCreated installs a PreviewAdapter with this fragment as its SelectionListener and requests
 * campaigns through a CampaignListCallback; showCampaigns fills the adapter and sets visibility
 * and expansion. Each group click re-evaluates the done button. runPreviewSelection stores the
 * chosen groups in SessionData and EditorSession, caches their resource bundles, flags a pending
 * restart and finishes the activity.
 */
package com.prilanix.sdk.views.preview;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.R;
import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.clientapi.engine.SessionData;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApiClient;
import com.prilanix.sdk.views.EditorSession;
import com.prilanix.sdk.views.shared.BaseFragment;
import com.prilanix.sdk.views.shared.PrilaNixToolbar;
import com.prilanix.sdk.views.shared.list.DeletableItemLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment of the Variation preview screen that shows campaigns and their variation groups.
 * By using this class the user can select/unselect variation groups and use it for the new
 * instance of the app.
 */
public class PreviewFragment extends BaseFragment implements PreviewAdapter.SelectionListener, DeletableItemLayout.ItemListener {
    /**
     * Campaigns with this many variation groups or more, three here, start collapsed unless one of
     * their groups is already selected.
     */
    private static final int COLLAPSE_THRESHOLD = 3;
    /**
     * Created in onViewCreated and null before that, which isDismissible checks.
     */
    PreviewAdapter adapter;

    @Bind("prilanix_empty_view")
    protected View emptyView;
    @Bind("prilanix_progress_bar")
    protected View progressView;
    @Bind("prilanix_preview_selection_list")
    protected ExpandableListView listView;
    @Bind("prilanix_preview_selection_done")
    protected Button doneButton;
    @Bind("prilanix_property_editors_done_container")
    protected View doneButtonContainer;

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onItemDelete(Object item) {
        onCampaignAdded((Campaign) item);
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public void onItemClick(Object item) {
        onCampaignRemoved((Campaign) item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.prilanix_preview_selection_fragment, container, false);
        ButterFork.bind(this, rootView);

        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        adapter = new PreviewAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new PreviewGroupClickListener(this));

        // Campaigns have not loaded yet, so only groups stored in EditorSession can enable the
        // button here.
        doneButton.setEnabled(hasSelectedGroups());

        loadCampaigns();
    }

    /**
     * True when EditorSession holds at least one stored group; a null list counts as none.
     */
    final boolean hasSelectedGroups() {
        return EditorSession.getGroups() != null && EditorSession.getGroups().size() > 0;
    }

    public void onCampaignRemoved(Campaign campaign) {

    }

    public void onCampaignAdded(Campaign campaign) {

    }

    /**
     * Runs after the adapter has updated statuses; the button stays enabled while either the list
     * or the stored session has a selection.
     */
    @Override
    public void onGroupSelected(Campaign campaign, VariationGroup selectedGroup) {
        doneButton.setEnabled(adapter.hasSelection() || hasSelectedGroups());
    }

    /**
     * Requires the host activity to be a PrilaNixActivity.
     */
    @Override
    public void onScreenshotRequested(long groupId) {
        ((PrilaNixActivity) getActivity()).openScreenshots(groupId);
    }

    /**
     * Also called from onReloginDone, so a relogin fetches the list again.
     */
    private void loadCampaigns() {
        getTestCreationManager().fetchCampaigns(new CampaignListCallback(this, this));
    }

    /**
     * A null list is treated as empty. setCampaigns runs before the expansion loop, so groups
     * restored from EditorSession are already Selected when it checks them.
     */
    void showCampaigns(List<Campaign> campaigns) {
        if (campaigns == null) {
            campaigns = new ArrayList<>();
        }
        progressView.setVisibility(View.GONE);
        adapter.setCampaigns(campaigns);

        if (campaigns.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            doneButtonContainer.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            doneButtonContainer.setVisibility(View.VISIBLE);

            for (int i = 0; i < campaigns.size(); i++) {
                Campaign currentCampaign = campaigns.get(i);
                boolean groupSelected = false;
                for (VariationGroup g : currentCampaign.getVariationGroups()) {
                    if (g.getStatus().equals(PreviewAdapter.STATUS_SELECTED)) {
                        groupSelected = true;
                        break;
                    }
                }
                // Example with the threshold of 3: a campaign with 4 groups and none selected
                // collapses, while one with 2 groups, or with 4 and one selected, expands.
                if (!groupSelected && currentCampaign.getVariationGroups().size() >= COLLAPSE_THRESHOLD) {
                    listView.collapseGroup(i);
                } else {
                    listView.expandGroup(i);
                }
            }
        }
        // The toolbar is configured after loading, so isDismissible now sees the loaded campaign
        // count.
        PrilaNixActivity activity = (PrilaNixActivity) getActivity();
        if (activity != null) {
            activity.configureToolbar(this);
        }


    }

    @Override
    public int getLoginTitleRes() {
        return R.string.prilanix_toolbar_preview_selection_title;
    }

    @Override
    public int getNavigationLabelRes() {
        return R.string.prilanix_icon_toolbar_back;
    }

    /**
     * False before the adapter exists or while it holds no campaigns.
     */
    @Override
    public boolean isDismissible() {
        return adapter != null && adapter.getGroupCount() > 0;
    }


    @Override
    @StringRes
    public int getNoActionLabelRes() {
        return R.string.prilanix_toolbar_clearall;
    }

    @Override
    public PrilaNixToolbar.ToolbarListener getToolbarListener() {
        // A new listener is built on each call, holding this fragment.
        return new PreviewToolbarListener(this);
    }

    @OnClick("prilanix_preview_selection_done")
    protected void runPreviewSelection() {
        PrilaNixActivity activity = (PrilaNixActivity) getActivity();
        if (activity != null) {
            activity.dismissMessage();

            List<VariationGroup> selectedGroups = adapter.getSelectedGroups();
            ArrayList<Campaign> liveVariables = new ArrayList<>();
            for (Campaign campaign : adapter.getCampaigns()) {
                for (VariationGroup group : selectedGroups) {
                    if (group.getCampaignId() == campaign.getId()) {
                        liveVariables.add(campaign);
                    }
                }
            }
            SessionData.updateLiveVariables(liveVariables);
            applySelection(getActivity(), selectedGroups);

            EditorSession.setPendingRestart(true);
            activity.finish();
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static void applySelection(Context c, List<VariationGroup> selected) {
        ServerApiClient api = ServerApiClient.create(c);

        for (VariationGroup vg : selected) {
            String resourceUrl = vg.getResourceUrl();
            if (resourceUrl == null) {
                continue;
            }
            api.cacheResourceBundleAsync(Endpoints.getCurrentSiteId(), vg.getCampaignId(), vg.getId(), vg.getResourcesLastModified(), resourceUrl);
        }
        EditorSession.setGroups(selected);
        PrilaNixEngine.setTestModeActive(selected.size() > 0);
    }

    @Override
    protected void onReloginDone() {
        loadCampaigns();
    }


}
