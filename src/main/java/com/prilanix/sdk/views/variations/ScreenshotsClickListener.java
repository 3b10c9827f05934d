/*
 * Click listener set on a variation group row's screenshot thumbnails; each click that the
 * debouncing base lets through calls the row's onClickScreenshots.
 */
package com.prilanix.sdk.views.variations;

import android.view.View;

import butterfork.internal.DebouncingOnClickListener;

class ScreenshotsClickListener extends DebouncingOnClickListener {
  final VariationGroupLayout$$ViewBinder binder;

  final VariationGroupLayout layout;

  ScreenshotsClickListener(VariationGroupLayout$$ViewBinder binder, VariationGroupLayout layout) {
    super();
    this.binder = binder;
    this.layout = layout;
  }

  @Override
  public void doClick(View view) {
    layout.onClickScreenshots();
  }
}
