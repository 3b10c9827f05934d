/*
 * Expandable-list counterpart of SwipeableBaseAdapter: each child row comes from the subclass and
 * is bound to the shared lock and listener, which resets it to closed. Group views are left to the
 * subclass.
 */
package com.prilanix.sdk.views.shared.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

public abstract class SwipeableExpandableListAdapter<T> extends BaseExpandableListAdapter {


    private final SwipeLockable swipeLock;
    private DeletableItemLayout.ItemListener<T> listener;

    public SwipeableExpandableListAdapter(SwipeLockable swipeLock, DeletableItemLayout.ItemListener<T> listener) {
        this.swipeLock = swipeLock;
        this.listener = listener;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Not final, unlike SwipeableBaseAdapter.getView, so an override must still call bind to
        // keep the reset and the listener wiring.
        DeletableItemLayout<T> result = createChildLayout(groupPosition, childPosition, convertView, parent);
        result.bind(swipeLock, listener);
        return result;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself as selectable.
        return true;
    }

    protected abstract DeletableItemLayout<T> createChildLayout(int groupPosition, int childPosition, View convertView, ViewGroup parent);

    public abstract T getItem2(int groupPosition);


}
