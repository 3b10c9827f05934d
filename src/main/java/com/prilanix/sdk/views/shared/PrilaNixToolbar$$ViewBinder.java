/*
 * Binds the toolbar's four view fields by id and attaches click listeners to the navigation icon
 * and the action button, so taps reach the toolbar's click methods. Unbind clears the fields.
 */
package com.prilanix.sdk.views.shared;

import android.view.View;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class PrilaNixToolbar$$ViewBinder<T extends com.prilanix.sdk.views.shared.PrilaNixToolbar>
    implements ButterFork.ViewBinder<T> {
  @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prilanix_progress_view, "field 'progressView'");
    target.progressView = finder.castView(view, R.id.prilanix_progress_view, "field 'progressView'");
    view = finder.findRequiredView(source, R.id.prilanix_toolbar_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.prilanix_toolbar_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.prilanix_toolbar_navigation_icon, "field 'navigationIconView' and method 'onNavigationIconClicked'");
    target.navigationIconView = finder.castView(view, R.id.prilanix_toolbar_navigation_icon, "field 'navigationIconView'");
    // The listener goes on the found view, not on the cast field, and routes taps to
    // onNavigationIconClicked.
    view.setOnClickListener(new NavigationClickListener(this, target));
    view = finder.findRequiredView(source, R.id.prilanix_toolbar_action_button, "field 'actionButton' and method 'onActionClicked'");
    target.actionButton = finder.castView(view, R.id.prilanix_toolbar_action_button, "field 'actionButton'");
    // Action button taps go through ToolbarClickListener to the same toolbar instance.
    view.setOnClickListener(new ToolbarClickListener(this, target));
  }

  @Override public void unbind(T target) {
    // The click listeners stay on the views; only the toolbar's references are cleared.
    target.progressView = null;
    target.titleView = null;
    target.navigationIconView = null;
    target.actionButton = null;
  }
}
