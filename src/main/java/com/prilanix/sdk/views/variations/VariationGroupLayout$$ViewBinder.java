/*
 * Binds a VariationGroupLayout's name, description and screenshot thumbnail views, and routes
 * clicks on the thumbnails to the layout's onClickScreenshots; unbind clears the three view
 * references.
 */
package com.prilanix.sdk.views.variations;

import android.view.View;
import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.views.screenshots.ScreenshotThumbsLayout;

public class VariationGroupLayout$$ViewBinder<T extends VariationGroupLayout> implements ButterFork.ViewBinder<T> {
  @Override public void bind(ButterFork.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prilanix_variation_group_name, "field 'variationName'");
    target.variationName = (TextView) finder.castView(view, R.id.prilanix_variation_group_name, "field 'variationName'");
    view = finder.findRequiredView(source, R.id.prilanix_variation_group_description, "field 'variationDescription'");
    target.variationDescription = (TextView) finder.castView(view, R.id.prilanix_variation_group_description, "field 'variationDescription'");
    // One lookup serves both the thumbsLayout field and the onClickScreenshots handler, so the
    // description names both.
    view = finder.findRequiredView(source, R.id.prilanix_screenshot_thumbs, "field 'thumbsLayout' and method 'onClickScreenshots'");
    target.thumbsLayout = (ScreenshotThumbsLayout) finder.castView(view, R.id.prilanix_screenshot_thumbs, "field 'thumbsLayout'");
    // The click listener goes on the same view that was cast into thumbsLayout, so the thumbnails
    // and the click area are one view.
    view.setOnClickListener(new ScreenshotsClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.variationName = null;
    target.variationDescription = null;
    target.thumbsLayout = null;
  }
}
