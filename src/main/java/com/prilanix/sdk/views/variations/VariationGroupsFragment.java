/*
 * Screen that lists one campaign's variation groups and lets the user create, edit and remove
 * them. The campaign arrives in the arguments set by newInstance. After the views are bound,
 * onViewCreated builds the adapter, keeps its only group expanded and starts a load. Each data
 * request goes through getTestCreationManager with a callback from this package: loads end in
 * showGroups, create and delete results trigger a reload, and an edit fetch hands the group on to
 * showVariationGroup. Control groups are not deleted or edited from here; an error dialog is shown
 * instead.
 */
package com.prilanix.sdk.views.variations;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.R;
import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.shared.BaseFragment;
import com.prilanix.sdk.views.shared.dialogs.PrilaNixDialogFragment;
import com.prilanix.sdk.views.shared.list.DeletableItemLayout;
import com.prilanix.sdk.views.shared.list.SwipeableExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Presents {@link com.prilanix.sdk.db.models.VariationGroup}s available for a
 * {@link com.prilanix.sdk.db.models.Campaign} and handles Group creation and modification.
 **/
public class VariationGroupsFragment extends BaseFragment
        implements DeletableItemLayout.ItemListener, VariationGroupsAdapter.OnVariationGroupClickListener {

    @Bind("prilanix_empty_view")
    View emptyView;

    @Bind("prilanix_progress_bar")
    View progressView;

    @Bind("prilanix_variation_groups_list")
    SwipeableExpandableListView listView;

    /**
     * Created in onViewCreated, so any method that touches it must run after that.
     */
    private VariationGroupsAdapter adapter;

    /**
     * Read from the arguments in onViewCreated; its id scopes the fetch, create and unassign
     * requests.
     */
    private Campaign campaign;

    /**
     * Package-level bridges that let the listener and callback classes reach this fragment's
     * private methods.
     */
    static void deleteGroup(VariationGroupsFragment fragment, VariationGroup variationGroup) {
        fragment.deleteGroup(variationGroup);
    }

    static void createGroup(VariationGroupsFragment fragment, String description) {
        fragment.createGroup(description);
    }

    static void showGroups(VariationGroupsFragment fragment, List<VariationGroup> variationGroups) {
        fragment.showGroups(variationGroups);
    }

    public static VariationGroupsFragment newInstance(Campaign campaign) {
        VariationGroupsFragment fragment = new VariationGroupsFragment();
        Bundle bundle = new Bundle();
        // The key is the class's simple name, the same key onViewCreated reads back.
        bundle.putSerializable(Campaign.class.getSimpleName(), campaign);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.prilanix_variation_groups_fragment, container, false);
        // Binding here fills listView, emptyView and progressView before onViewCreated uses them.
        ButterFork.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requires the arguments set by newInstance; without them getArguments returns null and
        // this line throws.
        campaign = (Campaign) getArguments().getSerializable(Campaign.class.getSimpleName());
        // The list acts as the adapter's swipe lock, and the fragment serves as both its item
        // listener and its screenshot click listener.
        adapter = new VariationGroupsAdapter(listView, this, campaign, this);
        listView.setAdapter(adapter);
        // The campaign header is the only group; expanding it shows the rows, and
        // GroupClickConsumer then stops clicks from collapsing it.
        listView.expandGroup(0);
        listView.setOnGroupClickListener(new GroupClickConsumer(this));
        reloadGroups();
    }

    final void reloadGroups() {
        // The result comes back through LoadGroupsCallback, which calls showGroups with the list,
        // or with null on error.
        getTestCreationManager().fetchVariationGroups(new LoadGroupsCallback(this, this), campaign.getId());
    }

    private void showGroups(List<VariationGroup> variationGroups) {
        // A failed load arrives as null and is shown like an empty result.
        if (variationGroups == null) {
            variationGroups = new ArrayList<>();
        }
        progressView.setVisibility(View.GONE);
        adapter.setVariationGroups(variationGroups);
        // For example, an empty list hides the list view and shows the empty view, while three
        // groups do the reverse.
        if (variationGroups.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    public void confirmDeleteGroup(final VariationGroup variationGroup) {
        // A control group is never offered for deletion; only the error dialog appears.
        if (variationGroup.isControl()) {
            showDeleteControlGroupError();
        } else {
            PrilaNixDialogFragment.Builder.create()
                    .setTitle(R.string.prilanix_dialog_delete_variation_group_title)
                    .setMessage(R.string.prilanix_dialog_delete_variation_group_description)
                    .setPositiveButton(R.string.prilanix_dialog_delete_variation_group_positive_button)
                    .setNegativeButton(R.string.prilanix_dialog_delete_variation_group_negative_button)
                    .setListener(new ConfirmDeleteListener(this, variationGroup))
                    .show(getFragmentManager());
        }
    }

    private void deleteGroup(final VariationGroup variationGroup) {
        // The group is unassigned from this fragment's campaign, and DeleteGroupCallback reloads
        // the list on success.
        getTestCreationManager().unassignVariationGroup(new DeleteGroupCallback(this, this),
                campaign.getId(), variationGroup.getId());
    }

    private void showDeleteControlGroupError() {
        PrilaNixDialogFragment.Builder.create()
                .setTitle(R.string.prilanix_dialog_delete_control_group_title)
                .setMessage(R.string.prilanix_dialog_delete_control_group_description)
                .setPositiveButton(R.string.prilanix_dialog_delete_group_positive_button)
                .show(getFragmentManager());
    }

    private void showEditControlGroupError() {
        PrilaNixDialogFragment.Builder.create()
                .setTitle(R.string.prilanix_dialog_edit_control_group_title)
                .setMessage(R.string.prilanix_dialog_edit_control_group_description)
                .setPositiveButton(R.string.prilanix_dialog_edit_group_positive_button)
                .show(getFragmentManager());
    }

    @Override
    public void onItemClick(Object item) {
        // Item clicks open the group for editing; the cast assumes the adapter only holds
        // VariationGroups.
        editGroup((VariationGroup) item);
    }

    @Override
    public void onItemDelete(Object item) {
        // Delete requests first go through the confirmation dialog.
        confirmDeleteGroup((VariationGroup) item);
    }

    public void editGroup(final VariationGroup group) {
        if (group.isControl()) {
            showEditControlGroupError();
        } else {
            // Uses the group's own campaign id rather than the campaign field; the fetched copy
            // then goes to UpdateGroupCallback.
            getTestCreationManager().fetchVariationGroup(
                    new UpdateGroupCallback(this, this), group.getCampaignId(), group.getId());
        }
    }

    @OnClick("prilanix_fab")
    public void onClick() {
        // The dialog's listener takes the first entered text as the new group's description.
        PrilaNixDialogFragment.Builder.create()
                .setTitle(R.string.prilanix_dialog_create_variation_group_title)
                .setMessage(R.string.prilanix_dialog_create_variation_group_description)
                .setPositiveButton(R.string.prilanix_dialog_create_variation_group_positive_button)
                .setNegativeButton(R.string.prilanix_dialog_create_variation_group_negative_button)
                .setNeutralButton(R.string.prilanix_dialog_create_variation_group_input_hint)
                .setListener(new CreateGroupDialogListener(this))
                .show(getFragmentManager());
    }

    private void createGroup(String description) {
        // CreateGroupCallback reloads the whole list once the group exists.
        getTestCreationManager().createVariationGroup(
                new CreateGroupCallback(this, this), campaign.getId(), description);
    }

    @Override
    protected void onReloginDone() {
        // After a new login the list is fetched again.
        reloadGroups();
    }

    @Override
    public int getLoginTitleRes() {
        return R.string.prilanix_toolbar_variation_group_title;
    }

    @Override
    public int getNavigationLabelRes() {
        return R.string.prilanix_icon_toolbar_back;
    }

    /**
     * The hosting activity must be a PrilaNixActivity, or this cast throws.
     */
    @Override
    public void onVariationGroupScreenshotsClick(long variationGroupId) {
        ((PrilaNixActivity) getActivity()).openScreenshots(variationGroupId);
    }
}
