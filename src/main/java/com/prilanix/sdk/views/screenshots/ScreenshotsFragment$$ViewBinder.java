/*
 * Connects the fragment's three view fields to views found by id in the inflated layout, and
 * clears them again on unbind.
 */
package com.prilanix.sdk.views.screenshots;

import android.view.View;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class ScreenshotsFragment$$ViewBinder<T extends com.prilanix.sdk.views.screenshots.ScreenshotsFragment>
    implements ButterFork.ViewBinder<T> {
  @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prilanix_progress_bar, "field 'progressView'");
    target.progressView = view;
    view = finder.findRequiredView(source, R.id.prilanix_screenshot_viewpager, "field 'viewPager'");
    // castView converts the found view to the field's declared type, ViewPager here; the progress
    // field is a plain View, so it needs no cast.
    target.viewPager = finder.castView(view, R.id.prilanix_screenshot_viewpager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.prilanix_screenshot_pageindicator, "field 'pagerIndicator'");
    target.pagerIndicator = finder.castView(view, R.id.prilanix_screenshot_pageindicator, "field 'pagerIndicator'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the views of a layout that is being
    // torn down.
    target.progressView = null;
    target.viewPager = null;
    target.pagerIndicator = null;
  }
}
