/*
 * Binds MetricsFragment's empty view, progress bar and list fields from the inflated layout by
 * resource id, and wires the floating action button to a debounced click listener. unbind clears
 * the three fields but leaves the button's listener in place. The quoted strings name the target
 * field or method when a required view is missing.
 */
package com.prilanix.sdk.views.metrics;

import android.view.View;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class MetricsFragment$$ViewBinder<T extends MetricsFragment> implements ButterFork.ViewBinder<T> {
  @Override public void bind(ButterFork.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prilanix_empty_view, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.prilanix_progress_bar, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.prilanix_campaigns_list, "field 'listView'");
    // Looked up, then cast to the field's type, SwipeableListView.
    target.listView = finder.castView(view, R.id.prilanix_campaigns_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.prilanix_fab, "method 'onClick'");
    view.setOnClickListener(new FabClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.emptyView = null;
    target.progressView = null;
    target.listView = null;
  }
}
