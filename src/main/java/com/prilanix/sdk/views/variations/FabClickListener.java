/*
 * Click listener set on the floating action button by the fragment's binder; each click that the
 * debouncing base passes on opens the fragment's create-group dialog.
 */
package com.prilanix.sdk.views.variations;

import android.view.View;

import butterfork.internal.DebouncingOnClickListener;

class FabClickListener extends DebouncingOnClickListener {
  final VariationGroupsFragment$$ViewBinder binder;

  final VariationGroupsFragment fragment;

  FabClickListener(VariationGroupsFragment$$ViewBinder binder, VariationGroupsFragment fragment) {
    super();
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick();
  }
}
