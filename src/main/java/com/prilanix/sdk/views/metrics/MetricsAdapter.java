/*
 * List adapter for the swipe-to-delete metrics list, backed by a replaceable list of response
 * points. Each row is a MetricsLayout, which is inflated or recycled in bindLayout and filled with
 * the point at that position. setItems swaps the list and notifies the view to redraw.
 */
package com.prilanix.sdk.views.metrics;

import android.view.View;
import android.view.ViewGroup;

import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.views.shared.list.DeletableItemLayout;
import com.prilanix.sdk.views.shared.list.SwipeLockable;
import com.prilanix.sdk.views.shared.list.SwipeableBaseAdapter;

import java.util.List;

public class MetricsAdapter extends SwipeableBaseAdapter {

    private List<ResponsePoint> items;

    @Override
    protected DeletableItemLayout createItemLayout(int position, View convertView, ViewGroup parent) {
        return bindLayout(position, convertView, parent);
    }

    @Override
    public Object getItem(int position) {
        return getPointAt(position);
    }

    public MetricsAdapter(SwipeLockable swipeLockable, DeletableItemLayout.ItemListener itemListener) {
        super(swipeLockable, itemListener);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list never asks for rows before setItems has been
        // called.
        return items == null ? 0 : items.size();
    }

    public ResponsePoint getPointAt(int position) {
        return items.get(position);
    }

    /**
     * Ids are positions, so they are not stable when setItems replaces the list.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItems(List<ResponsePoint> points) {
        // The list is kept by reference, not copied.
        this.items = points;
        notifyDataSetChanged();
    }

    protected MetricsLayout bindLayout(int position, View convertView, ViewGroup parent) {
        MetricsLayout view;
        if (convertView == null) {
            view = MetricsLayout.inflateFor(parent);
        } else {
            // Recycled views are cast directly, so every row this list shows must come from this
            // adapter.
            view = (MetricsLayout) convertView;
        }
        view.setItem(getPointAt(position));

        return view;
    }
}
