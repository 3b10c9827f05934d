/*
 * Binds MetricsLayout's metricName text view by id after inflation, and clears it again on unbind.
 */
package com.prilanix.sdk.views.metrics;

import android.view.View;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class MetricsLayout$$ViewBinder<T extends MetricsLayout> implements ButterFork.ViewBinder<T> {
  @Override public void bind(ButterFork.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prilanix_metric_name, "field 'metricName'");
    target.metricName = finder.castView(view, R.id.prilanix_metric_name, "field 'metricName'");
  }

  @Override public void unbind(T target) {
    target.metricName = null;
  }
}
