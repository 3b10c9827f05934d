/*
 * Feeds campaign rows to a swipeable list. The adapter keeps the list given to setCampaigns,
 * reports its size and builds or reuses a CampaignLayout for each position. The swipe handler and
 * item listener are passed to SwipeableBaseAdapter, which calls createItemLayout for each row.
 */
package com.prilanix.sdk.views.campaigns;

import android.view.View;
import android.view.ViewGroup;

import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.views.shared.list.DeletableItemLayout;
import com.prilanix.sdk.views.shared.list.SwipeLockable;
import com.prilanix.sdk.views.shared.list.SwipeableBaseAdapter;

import java.util.List;

public class CampaignAdapter extends SwipeableBaseAdapter {

    private List<Campaign> campaigns;


    public CampaignAdapter(SwipeLockable swipeHandler, DeletableItemLayout.ItemListener listener) {
        super(swipeHandler, listener);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list can be drawn before the first load finishes.
        return (campaigns == null ? 0 : campaigns.size());
    }

    @Override
    public Object getItem(int position) {
        return getCampaign(position);
    }

    public Campaign getCampaign(int position) {
        return campaigns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id only means the same campaign until the list is
        // replaced.
        return position;
    }

    public void setCampaigns(List<Campaign> campaigns) {
        this.campaigns = campaigns;
        notifyDataSetChanged();
    }

    @Override
    protected DeletableItemLayout createItemLayout(int position, View convertView, ViewGroup parent) {
        return getItemLayout(position, convertView, parent);
    }

    protected CampaignLayout getItemLayout(int position, View convertView, ViewGroup parent) {
        CampaignLayout aView;

        if (convertView != null) {
            // A recycled row was built by this adapter, so it can be cast and refilled instead of
            // inflated again.
            aView = (CampaignLayout)convertView;
        } else {
            aView = CampaignLayout.inflate(parent);
        }

        aView.setItem(getCampaign(position));
        return aView;
    }

}
