/*
 * Binds and releases the five view fields of ScreenshotThumbsLayout by resource id for ButterFork.
 * bind looks up each id in the source, casts it to the field's type and stores it on the target,
 * and unbind sets the same fields back to null. The ids and fields match the @Bind annotations on
 * the layout, so the two must change together.
 */
package com.prilanix.sdk.views.screenshots;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class ScreenshotThumbsLayout$$ViewBinder<T extends ScreenshotThumbsLayout> implements ButterFork.ViewBinder<T> {

    @Override
    public void bind(ButterFork.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is absent; the quoted text
        // names the field in that failure, and castView uses it the same way if the view has the
        // wrong type.
        view = (View) finder.findRequiredView(source, R.id.prilanix_preview_screenshot_count, "field 'screenshotCount'");
        target.screenshotCount = (TextView) finder.castView(view, R.id.prilanix_preview_screenshot_count, "field 'screenshotCount'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_preview_thumb1, "field 'screenshotThumb1'");
        target.screenshotThumb1 = (ImageView) finder.castView(view, R.id.prilanix_preview_thumb1, "field 'screenshotThumb1'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_preview_thumb2, "field 'screenshotThumb2'");
        target.screenshotThumb2 = (ImageView) finder.castView(view, R.id.prilanix_preview_thumb2, "field 'screenshotThumb2'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_preview_thumb3, "field 'screenshotThumb3'");
        target.screenshotThumb3 = (ImageView) finder.castView(view, R.id.prilanix_preview_thumb3, "field 'screenshotThumb3'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_screenshots, "field 'screenshotLayout'");
        target.screenshotLayout = (FrameLayout) finder.castView(view, R.id.prilanix_screenshots, "field 'screenshotLayout'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references lets the views be released; the target can't use these fields
        // again until it is bound anew.
        target.screenshotCount = null;
        target.screenshotThumb1 = null;
        target.screenshotThumb2 = null;
        target.screenshotThumb3 = null;
        target.screenshotLayout = null;
    }
}
