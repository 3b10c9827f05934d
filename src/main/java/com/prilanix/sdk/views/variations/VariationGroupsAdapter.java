/*
 * Feeds the fragment's expandable list with exactly one group, the campaign header, whose children
 * are that campaign's variation groups. Child rows are VariationGroupLayouts built through
 * createChildLayout, and the SwipeableExpandableListAdapter base gets the swipe lock and the item
 * listener. Replacing the list through setVariationGroups refreshes the rows, and screenshot
 * clicks from any row are relayed with the group's id.
 */
package com.prilanix.sdk.views.variations;

import android.view.View;
import android.view.ViewGroup;

import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.shared.list.DeletableItemLayout;
import com.prilanix.sdk.views.shared.list.SwipeLockable;
import com.prilanix.sdk.views.shared.list.SwipeableExpandableListAdapter;

import java.util.List;

public class VariationGroupsAdapter extends SwipeableExpandableListAdapter
        implements VariationGroupLayout.OnScreenshotsClickListener {

    private final Campaign campaign;
    private OnVariationGroupClickListener clickListener;
    private List<VariationGroup> variationGroups;

    public VariationGroupsAdapter(SwipeLockable swipeLock, DeletableItemLayout.ItemListener<VariationGroup> listener,
                                  Campaign campaign, OnVariationGroupClickListener clickListener) {
        super(swipeLock, listener);
        this.campaign = campaign;
        this.clickListener = clickListener;
    }

    @Override
    public int getGroupCount() {
        // The campaign is the sole group, so 0 is the only valid group position.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Before the first setVariationGroups the list is null, and the header shows with no
        // children; for example, five loaded groups give five child rows.
        return variationGroups == null ? 0 : variationGroups.size();
    }

    @Override
    public Campaign getGroup(int groupPosition) {
        return campaign;
    }

    @Override
    public VariationGroup getChild(int groupPosition, int childPosition) {
        // The group position is ignored, since there is only one group.
        return variationGroups.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which shift whenever the list changes; this matches
        // hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CampaignHeaderLayout view = (CampaignHeaderLayout) (convertView == null
                ? CampaignHeaderLayout.inflate(parent) : convertView);
        view.setItem(campaign);
        return view;
    }

    @Override
    public VariationGroup getItem2(int position) {
        // Maps a flat position to the child at that position under the only group.
        return getChild(0, position);
    }

    public void setVariationGroups(List<VariationGroup> variationGroups) {
        this.variationGroups = variationGroups;
        // Tells the list to rebuild its rows from the new list.
        notifyDataSetChanged();
    }

    protected VariationGroupLayout createChildView(int groupPosition, int childPosition,
                                                   View convertView, ViewGroup parent) {
        VariationGroupLayout view = (VariationGroupLayout) (convertView == null
                ? VariationGroupLayout.inflate(parent) : convertView);
        view.setItem(getChild(groupPosition, childPosition));
        view.setClickListener(this);
        return view;
    }

    @Override
    protected DeletableItemLayout createChildLayout(int groupPosition, int childPosition,
                                                    View convertView, ViewGroup parent) {
        return createChildView(groupPosition, childPosition, convertView, parent);
    }

    @Override
    public void onScreenshotsClick(long variationGroupId) {
        if (clickListener != null) {
            // Clicks are dropped when no listener was given.
            clickListener.onVariationGroupScreenshotsClick(variationGroupId);
        }
    }

    public interface OnVariationGroupClickListener {
        void onVariationGroupScreenshotsClick(long variationGroupId);
    }
}
