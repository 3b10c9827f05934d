/*
 * Keeps a preview header's expanded look in step with clicks on its group in the fragment's
 * expandable list.
 */
package com.prilanix.sdk.views.preview;

import android.view.View;
import android.widget.ExpandableListView;

class PreviewGroupClickListener implements ExpandableListView.OnGroupClickListener {

    final PreviewFragment fragment;

    PreviewGroupClickListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
        ((PreviewHeaderLayout)view).setExpanded(!fragment.listView.isGroupExpanded(groupPosition));
        // Returning false leaves the list to toggle the group itself afterwards, so the header was
        // given the opposite of the state read before that toggle.
        return false;
    }
}
