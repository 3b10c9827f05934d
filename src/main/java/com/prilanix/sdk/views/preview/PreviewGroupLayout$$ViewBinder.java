/*
 * Fills PreviewGroupLayout's checkbox, two text views and screenshot strip from the row's own view
 * tree by resource id, and attaches two click listeners: PreviewScreenshotsClickListener on the
 * screenshot strip and PreviewHandlerClickListener on the row content. Both listeners are given
 * this binder and the target layout. unbind clears the four fields but leaves the listeners on
 * their views.
 */
package com.prilanix.sdk.views.preview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.views.screenshots.ScreenshotThumbsLayout;

/**
 * Auto-generated {@link ButterFork.ViewBinder} class for {@link PreviewGroupLayout}.
 */
public class PreviewGroupLayout$$ViewBinder<T extends PreviewGroupLayout> implements ButterFork.ViewBinder<T> {
    @Override
    public void bind(ButterFork.Finder finder, final T target, Object source) {
        target.variationSelected = finder.castView((View) finder.findRequiredView(source, R.id.prilanix_variation_group_selected, "field 'variationSelected'"), R.id.prilanix_variation_group_selected, "field 'variationSelected'");
        target.variationName = finder.castView((View) finder.findRequiredView(source, R.id.prilanix_variation_group_name, "field 'variationName'"), R.id.prilanix_variation_group_name, "field 'variationName'");
        target.variationDescription = finder.castView((View) finder.findRequiredView(source, R.id.prilanix_variation_group_description, "field 'variationDescription'"), R.id.prilanix_variation_group_description, "field 'variationDescription'");
        // The thumbs view is kept in view so one lookup serves both the field and its listener;
        // the same local is then reused for the row content lookup.
        View view = (View) finder.findRequiredView(source, R.id.prilanix_screenshot_thumbs, "field 'thumbsLayout' and method 'onClickScreenshots'");
        target.thumbsLayout = finder.castView(view, R.id.prilanix_screenshot_thumbs, "field 'thumbsLayout'");
        view.setOnClickListener(new PreviewScreenshotsClickListener(this, target));
        // prilanix_item_content is a click target only, with no field, so unbind has nothing to
        // clear for it.
        view = (View) finder.findRequiredView(source, R.id.prilanix_item_content, "method 'onClickHandler'");
        view.setOnClickListener(new PreviewHandlerClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Listeners set in bind are not removed here.
        target.variationSelected = null;
        target.variationName = null;
        target.variationDescription = null;
        target.thumbsLayout = null;
    }
}
