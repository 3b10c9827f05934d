/*
 * Backs the preview ExpandableListView with campaigns as groups and their variation groups as
 * children, keeping selection state in each VariationGroup's status string rather than in the
 * adapter. setCampaigns marks groups already stored in EditorSession as Selected. Row clicks from
 * PreviewGroupLayout reach onGroupSelected, which toggles status, marks conflicting groups and
 * then notifies the fragment's SelectionListener. getSelectedGroups, hasSelection and
 * isChildSelectable rescan these statuses on each call, so the campaign list given to setCampaigns
 * is changed in place and shared with its caller. Selecting a group also starts loadConflicts,
 * which requests the group and its campaign's response points through TestCreationManager.
 */
package com.prilanix.sdk.views.preview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.prilanix.sdk.clientapi.testcreation.TestCreationManager;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.EditorSession;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The variation preview list screen adapter
 */
public class PreviewAdapter extends BaseExpandableListAdapter implements PreviewGroupLayout.GroupActionListener {

    /**
     * Status values compared with equals against VariationGroup.getStatus; every scan in this
     * class calls equals on getStatus, so a group's status must never be null.
     */
    public static final String STATUS_SELECTED = "Selected";
    public static final String STATUS_ACTIVE = "Active";
    public static final String STATUS_CONFLICT = "Conflict";
    /**
     * Replaced by reference in setCampaigns; it starts empty so every count is zero before data
     * arrives.
     */
    private List<Campaign> campaigns = new ArrayList<>();
    /**
     * May be null; each forwarding callback checks it before use.
     */
    private SelectionListener listener;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getVariationGroup(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCampaign(groupPosition);
    }

    public interface SelectionListener {
        void onGroupSelected(Campaign campaign, VariationGroup selectedGroup);

        void onScreenshotRequested(long groupId);
    }

    public PreviewAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return campaigns.size();
    }

    /**
     * The empty check returns before any index is read, and a null campaign entry counts as having
     * no children.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (campaigns.size() == 0) {
            return 0;
        }
        Campaign campaign = getCampaign(groupPosition);
        return campaign != null ? campaign.getVariationGroups().size() : 0;
    }

    public Campaign getCampaign(int position) {
        return campaigns.get(position);
    }

    public VariationGroup getVariationGroup(int groupPosition, int childPosition) {
        return getCampaign(groupPosition).getVariationGroups().get(childPosition);
    }

    /**
     * Returns 0 for an empty list instead of indexing into it.
     */
    @Override
    public long getGroupId(int groupPosition) {
        int size = getGroupCount();
        return size == 0 ? 0 : getCampaign(groupPosition).getId();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return campaigns.get(groupPosition).getVariationGroups().get(childPosition).getId();
    }

    /**
     * False, so the list does not rely on the campaign and variation group ids from getGroupId and
     * getChildId to match views across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        PreviewHeaderLayout layout = (PreviewHeaderLayout) (convertView != null
                ? convertView
                : PreviewHeaderLayout.inflate(parent));
        layout.bind(isExpanded, getCampaign(groupPosition));
        return layout;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        PreviewGroupLayout layout = (PreviewGroupLayout) (convertView != null
                ? convertView
                : PreviewGroupLayout.inflate(parent));
        VariationGroup vg = getVariationGroup(groupPosition, childPosition);
        List<VariationGroup> selectedGroups = getSelectedGroups();
        // Reapplies Conflict status for every selected group before each row binds, so conflict
        // marks are recomputed across all campaigns whenever any child row is drawn.
        for (VariationGroup selected : selectedGroups) {
            updateConflicts(selected, true);
        }
        layout.bind(campaigns.get(groupPosition), vg, this);
        return layout;
    }

    /**
     * A child is selectable only if another child of its campaign is selected
     * and it does not conflict with any selected variation group.
     *
     * @param groupPosition the position of the group that the child resides in
     * @param childPosition the position of the child with respect to other
     *                      children in the group
     * @return true, if the child is selectable. false, otherwise
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        Campaign campaignItem = campaigns.get(groupPosition);
        // Finds the index of the first Selected child in this campaign, or -1 when none is.
        int currentSelectedIndex = -1;
        for (int i = 0; i < campaignItem.getVariationGroups().size(); ++i) {
            if (campaignItem.getVariationGroups().get(i).getStatus().equals(STATUS_SELECTED)) {
                currentSelectedIndex = i;
                break;
            }
        }
        List<VariationGroup> selectedGroups = getSelectedGroups();
        VariationGroup g = campaignItem.getVariationGroups().get(childPosition);
        boolean disallowed = false;
        // disallowed turns true once any selected group's conflicts string names this child's id;
        // the ternary keeps an earlier true for later groups.
        for (VariationGroup selected : selectedGroups) {
            // The word boundaries make id 12 match in "3,12" but not inside "112".
            String conflictRegex = "\\b" + String.valueOf(g.getId()) + "\\b";
            disallowed = selected.getConflicts() != "" && Pattern.compile(conflictRegex).matcher(selected.getConflicts()).find()
                    ? true
                    : disallowed;
        }

        // Example: with child 0 selected, child 1 is selectable unless a selected group lists its
        // id, child 0 itself is not, and with no child selected no child is selectable.
        return !(currentSelectedIndex == -1 || currentSelectedIndex == childPosition || disallowed);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    /**
     * For each variation group whose id matches a group from EditorSession.getGroups(), sets it
     * Selected and starts loadConflicts; the break stops after the first matching stored id. With
     * no stored groups the loaded statuses are left as they are.
     */
    public void setCampaigns(List<Campaign> campaigns) {
        this.campaigns = campaigns;
        List<VariationGroup> selectedGroups = EditorSession.getGroups();
        if (selectedGroups != null) {
            for (Campaign campaign : campaigns) {
                for (VariationGroup g : campaign.getVariationGroups()) {
                    for (VariationGroup selected : selectedGroups) {
                        if (g.getId() == selected.getId()) {
                            g.setStatus(PreviewAdapter.STATUS_SELECTED);
                            loadConflicts(g);
                            break;
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    public List<Campaign> getCampaigns() {
        return campaigns;
    }

    /**
     * Works from list positions: picking the campaign's selected child sets every child back to
     * Active, which also clears any Conflict in that campaign; with no selection the child becomes
     * Selected; if another child is selected nothing changes. Unlike toggleSelection it neither
     * marks conflicts nor loads them.
     */
    public void selectGroup(int groupPosition, int childPosition) {
        Campaign campaignItem = campaigns.get(groupPosition);
        int currentSelectedIndex = -1;
        for (int i = 0; i < campaignItem.getVariationGroups().size(); ++i) {
            if (campaignItem.getVariationGroups().get(i).getStatus().equals(STATUS_SELECTED)) {
                currentSelectedIndex = i;
                break;
            }
        }
        if (currentSelectedIndex == childPosition) {
            // This is a deselect, so set all as active
            for (VariationGroup g : campaignItem.getVariationGroups()) {
                g.setStatus(STATUS_ACTIVE);
            }
            notifyDataSetChanged();
        } else if (currentSelectedIndex == -1) {
            // This is a regular (valid) selection, so switch to selected mode
            campaignItem.getVariationGroups().get(childPosition).setStatus(STATUS_SELECTED);
            notifyDataSetChanged();
        }
    }

    /**
     * True if the user made a selection within at least one campaign.
     *
     * @return True if the user made a selection within at least one campaign.
     */
    public boolean hasSelection() {
        for (Campaign campaign : campaigns) {
            for (VariationGroup g : campaign.getVariationGroups()) {
                if (g.getStatus().equals(STATUS_SELECTED)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Collects in campaign order, then child order; the list is new on each call but holds the
     * adapter's own VariationGroup objects.
     */
    public List<VariationGroup> getSelectedGroups() {
        List<VariationGroup> results = new ArrayList<>();
        for (Campaign campaign : campaigns) {
            for (VariationGroup g : campaign.getVariationGroups()) {
                if (g.getStatus().equals(STATUS_SELECTED)) {
                    results.add(g);
                }
            }
        }
        return results;
    }

    /**
     * Only the campaign's first Selected child is examined. If it is the clicked group it goes
     * back to Active and groups naming its id go Active; if another child is selected the click
     * does nothing. With no selection the clicked group becomes Selected, groups naming it become
     * Conflict, and its conflict data is requested.
     */
    private void toggleSelection(Campaign campaignItem, VariationGroup group) {
        boolean isSelected = false;
        for (VariationGroup g : campaignItem.getVariationGroups()) {
            if (g.getStatus().equals(STATUS_SELECTED)) {
                isSelected = true;
                // The selected group was clicked, so deselect it
                if (g.getId() == group.getId()) {
                    g.setStatus(STATUS_ACTIVE);
                    updateConflicts(group, false);
                    notifyDataSetChanged();
                }
                break;
            }
        }
        if (!isSelected) {
            // There wasn't a selection already, so select the current group
            group.setStatus(STATUS_SELECTED);
            updateConflicts(group, true);
            notifyDataSetChanged();
            loadConflicts(group);
        }
    }

    /**
     * Control groups are skipped. The match is made on each other group's conflicts string, not on
     * group's own. Example: selecting id 7 sets a group whose conflicts read "7,9" to Conflict,
     * and deselecting 7 sets it back to Active.
     */
    private void updateConflicts(VariationGroup group, boolean isSelected) {
        for (Campaign c : campaigns) {
            for (VariationGroup g : c.getVariationGroups()) {
                if (g.getConflicts() != "" && !g.getIsControl()) {
                    String conflictRegex = "\\b" + String.valueOf(group.getId()) + "\\b";
                    if (g.getConflicts() != "" && Pattern.compile(conflictRegex).matcher(g.getConflicts()).find()) {
                        g.setStatus(isSelected ? STATUS_CONFLICT : STATUS_ACTIVE);
                    }
                }
            }
        }
    }

    /**
     * Starts two requests keyed by the group's campaign id, one for the variation group itself and
     * one for the campaign's response points; both callbacks hold this adapter.
     */
    private void loadConflicts(VariationGroup group) {
        TestCreationManager.getInstance().fetchVariationGroup(
                new VariationGroupCallback(this),
                group.getCampaignId(),
                group.getId()
        );
        TestCreationManager.getInstance().fetchResponsePoints(
                new ResponsePointsCallback(this),
                group.getCampaignId());
    }

    /**
     * Resets every group in every campaign to Active, Conflict ones included, without changing
     * EditorSession.
     */
    public void clearSelection() {
        for (Campaign campaignItem : campaigns) {
            for (VariationGroup vg : campaignItem.getVariationGroups()) {
                vg.setStatus(STATUS_ACTIVE);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onGroupSelected(Campaign campaign, VariationGroup selectedGroup) {
        // Statuses are updated first so the listener sees the new selection when it calls
        // hasSelection.
        toggleSelection(campaign, selectedGroup);
        if (listener != null) {
            listener.onGroupSelected(campaign, selectedGroup);
        }
    }

    @Override
    public void onScreenshotRequested(long groupId) {
        if (listener != null) {
            listener.onScreenshotRequested(groupId);
        }
    }
}
