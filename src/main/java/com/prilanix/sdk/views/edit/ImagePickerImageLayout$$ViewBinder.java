/*
 * Looks up the title text view and the image view of an ImagePickerImageLayout by resource id and
 * stores them in its fields. unbind clears both fields again.
 */
package com.prilanix.sdk.views.edit;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class ImagePickerImageLayout$$ViewBinder<T extends ImagePickerImageLayout> implements ButterFork.ViewBinder<T> {
  @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
    View view;
    // Both ids are required: if the source lacks either one, binding fails, and the string names
    // the field in that failure message.
    view = finder.findRequiredView(source, R.id.prilanix_imagepicker_image_title, "field 'nameView'");
    target.nameView = finder.castView(view, R.id.prilanix_imagepicker_image_title, "field 'nameView'");
    view = finder.findRequiredView(source, R.id.prilanix_imagepicker_image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.prilanix_imagepicker_image, "field 'imageView'");
  }

  @Override public void unbind(T target) {
    target.nameView = null;
    target.imageView = null;
  }
}
