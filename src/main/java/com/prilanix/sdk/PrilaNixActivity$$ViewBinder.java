/*
 * Binds the required toolbar view of a PrilaNixActivity layout into its toolbar field;
 * findRequiredView fails if the view is absent, and unbind clears the field again.
 */
package com.prilanix.sdk;

import android.view.View;

import butterfork.ButterFork;

import com.prilanix.sdk.views.shared.PrilaNixToolbar;

public class PrilaNixActivity$$ViewBinder<T extends PrilaNixActivity> implements ButterFork.ViewBinder<T> {

  @Override
  public void bind(final ButterFork.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.prilanix_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.prilanix_toolbar, "field 'toolbar'");

  }

  @Override
  public void unbind(T target) {

    target.toolbar = null;

  }
}
