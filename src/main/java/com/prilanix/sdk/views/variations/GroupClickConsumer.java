/*
 * Consumes clicks on the list's group header, so the expandable list does not run its default
 * collapse and the single campaign group the fragment expanded stays open.
 */
package com.prilanix.sdk.views.variations;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickConsumer implements ExpandableListView.OnGroupClickListener {

    final VariationGroupsFragment fragment;

    GroupClickConsumer(VariationGroupsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
