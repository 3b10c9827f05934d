/*
 * Debounced click handler for the metrics floating action button, forwarding the click to
 * MetricsFragment.onClick, which opens the create-metric dialog.
 */
package com.prilanix.sdk.views.metrics;

import android.view.View;

import butterfork.internal.DebouncingOnClickListener;

class FabClickListener extends DebouncingOnClickListener {
  final MetricsFragment$$ViewBinder binder;
  final MetricsFragment fragment;

  FabClickListener(MetricsFragment$$ViewBinder binder, MetricsFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override public void doClick(View v) {
    fragment.onClick(v);
  }
}
