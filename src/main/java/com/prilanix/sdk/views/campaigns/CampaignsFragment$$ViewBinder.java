/*
 * Wires CampaignsFragment to its layout: bind looks up the empty view, progress bar, campaign list
 * and add button by id, and unbind clears the three view fields.
 */
package com.prilanix.sdk.views.campaigns;

import android.view.View;

import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.views.shared.list.SwipeableListView;

public class CampaignsFragment$$ViewBinder<T extends CampaignsFragment> implements ButterFork.ViewBinder<T> {
    @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.prilanix_empty_view, "field 'emptyView'");
        target.emptyView = view;
        view = finder.findRequiredView(source, R.id.prilanix_progress_bar, "field 'progressView'");
        target.progressView = view;
        // The list is cast to SwipeableListView, so the layout must declare that class.
        target.listView = (SwipeableListView) finder.castView(finder.findRequiredView(source, R.id.prilanix_campaigns_list, "field 'listView'"), R.id.prilanix_campaigns_list, "field 'listView'");
        view = finder.findRequiredView(source, R.id.prilanix_fab, "method 'onClick'");
        // Clicks on the add button reach fragment.onClick through FabClickListener; unbind leaves
        // this listener in place.
        view.setOnClickListener(new FabClickListener(this, target));
    }

    @Override public void unbind(T target) {
        target.emptyView = null;
        target.progressView = null;
        target.listView = null;
    }
}
