/*
 * Binds ImagePropertyEditorLayout's imageThumb to its ImageView and makes clicks on that same view
 * call onImageClick; unbind clears only the field reference.
 */
package com.prilanix.sdk.views.edit.editors;

import android.view.View;
import android.widget.ImageView;

import butterfork.ButterFork;
import butterfork.internal.DebouncingOnClickListener;

import com.prilanix.sdk.R;

public class ImagePropertyEditorLayout$$ViewBinder<T extends ImagePropertyEditorLayout> implements ButterFork.ViewBinder<T> {
  @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the description names both.
    view = finder.findRequiredView(source, R.id.prilanix_property_image, "field 'imageThumb' and method 'onImageClick'");
    target.imageThumb = finder.castView(view, R.id.prilanix_property_image, "field 'imageThumb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onImageClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imageThumb = null;
  }
}
