/*
 * Adds and removes full-size overlay views on an activity's decor view, and exposes its content
 * view.
 */
package com.prilanix.sdk.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class ViewOverlayHost {
  private ViewGroup decorView;

  public ViewOverlayHost(Activity activity) {
    attachTo(activity);
  }

  public void attachTo(Activity activity) {
    // The cast requires a ViewGroup decor view; a later attachTo retargets every following call to
    // the new activity.
    decorView = (ViewGroup) activity.getWindow().getDecorView();
  }

  public void addOverlay(View childView) {
    decorView.addView(childView, overlayLayoutParams());
  }

  public ViewGroup getContentView() {
    // Looked up on each call by android.R.id.content, so it follows the currently attached decor
    // view.
    return (ViewGroup) decorView.findViewById(android.R.id.content);
  }

  public void removeOverlay(View childView) {
    decorView.removeView(childView);
  }

  private FrameLayout.LayoutParams overlayLayoutParams() {
    return new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
  }
}
