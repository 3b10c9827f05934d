/*
 * Binds the title TextView and the FrameLayout that hosts the editor into a
 * PropertyEditorContainerLayout by resource id. unbind sets both fields back to null.
 */
package com.prilanix.sdk.views.edit.editors;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

/**
 * Binds the annotated views of {@link PropertyEditorContainerLayout}.
 */
public class PropertyEditorContainerLayout$$ViewBinder<T extends PropertyEditorContainerLayout> implements ButterFork.ViewBinder<T> {
  @Override public void bind(ButterFork.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prilanix_property_title, "field 'propertyEditorTitle'");
    // castView yields the field's declared type: TextView here and FrameLayout below.
    target.propertyEditorTitle = finder.castView(view, R.id.prilanix_property_title, "field 'propertyEditorTitle'");
    view = finder.findRequiredView(source, R.id.prilanix_property_editor_container, "field 'propertyEditorContainer'");
    target.propertyEditorContainer = finder.castView(view, R.id.prilanix_property_editor_container, "field 'propertyEditorContainer'");
  }

  /**
   * Only the references are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.propertyEditorTitle = null;
    target.propertyEditorContainer = null;
  }
}
