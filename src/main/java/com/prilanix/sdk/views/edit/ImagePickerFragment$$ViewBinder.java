/*
 * Connects ImagePickerFragment's seven view fields to its layout by id in bind and sets all seven
 * back to null in unbind. Each lookup is required, so binding fails if the layout lacks any of
 * these ids.
 */
package com.prilanix.sdk.views.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class ImagePickerFragment$$ViewBinder<T extends ImagePickerFragment> implements ButterFork.ViewBinder<T> {
    @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.prilanix_progress_bar, "field 'progressView'");
        target.progressView = view;
        // Views are cast to the field types, so the layout must use an ImageView here and
        // TextViews for the title, header and empty text.
        target.currentImage = (ImageView) finder.castView(finder.findRequiredView(source, R.id.prilanix_imagepicker_image, "field 'currentImage'"), R.id.prilanix_imagepicker_image, "field 'currentImage'");
        target.currentImageName = (TextView) finder.castView(finder.findRequiredView(source, R.id.prilanix_imagepicker_image_title, "field 'currentImageName'"), R.id.prilanix_imagepicker_image_title, "field 'currentImageName'");
        target.recentImagesHeader = (TextView) finder.castView(finder.findRequiredView(source, R.id.prilanix_recent_images_header, "field 'recentImagesHeader'"), R.id.prilanix_recent_images_header, "field 'recentImagesHeader'");
        // Both grids must be declared as ExpandedGridView, so they grow to show every image when
        // their height is wrap_content.
        target.recentImages = (ExpandedGridView) finder.castView(finder.findRequiredView(source, R.id.prilanix_recent_images, "field 'recentImages'"), R.id.prilanix_recent_images, "field 'recentImages'");
        target.serverImagesEmptyText = (TextView) finder.castView(finder.findRequiredView(source, R.id.prilanix_image_picker_all_images_emptytext, "field 'serverImagesEmptyText'"), R.id.prilanix_image_picker_all_images_emptytext, "field 'serverImagesEmptyText'");
        target.serverImages = (ExpandedGridView) finder.castView(finder.findRequiredView(source, R.id.prilanix_all_images, "field 'serverImages'"), R.id.prilanix_all_images, "field 'serverImages'");
    }

    /**
     * Clearing the fields keeps the fragment from holding on to the views after unbinding.
     */
    @Override public void unbind(T target) {
        target.progressView = null;
        target.currentImage = null;
        target.currentImageName = null;
        target.recentImagesHeader = null;
        target.recentImages = null;
        target.serverImagesEmptyText = null;
        target.serverImages = null;
    }
}
