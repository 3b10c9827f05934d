/*
 * Binds the fragment's empty view, progress bar and swipeable list from its inflated layout, and
 * makes the floating action button call the fragment's onClick; unbind clears the three view
 * fields.
 */
package com.prilanix.sdk.views.variations;

import android.view.View;

import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.views.shared.list.SwipeableExpandableListView;

public class VariationGroupsFragment$$ViewBinder<T extends VariationGroupsFragment> implements ButterFork.ViewBinder<T> {
  @Override public void bind(ButterFork.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prilanix_empty_view, "field 'emptyView'");
    // The empty and progress views are kept as plain Views, since the fragment only changes their
    // visibility.
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.prilanix_progress_bar, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.prilanix_variation_groups_list, "field 'listView'");
    target.listView = (SwipeableExpandableListView) finder.castView(view, R.id.prilanix_variation_groups_list, "field 'listView'");
    // The button is not kept in a field; only its click listener holds the fragment.
    view = finder.findRequiredView(source, R.id.prilanix_fab, "method 'onClick'");
    view.setOnClickListener(new FabClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.emptyView = null;
    target.progressView = null;
    target.listView = null;
  }
}
