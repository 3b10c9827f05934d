/*
 * Wires the views of a BackgroundPropertyEditorLayout to its fields and its click handler: bind
 * looks up each required view in source, casts it where the field's type is narrower than View,
 * and routes clicks on the color container to onColorClick. unbind then drops the four field
 * references.
 */
package com.prilanix.sdk.views.edit.editors;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterfork.ButterFork;
import butterfork.internal.DebouncingOnClickListener;

import com.prilanix.sdk.R;

public class BackgroundPropertyEditorLayout$$ViewBinder<T extends BackgroundPropertyEditorLayout> implements ButterFork.ViewBinder<T> {
  @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prilanix_property_color, "field 'colorPicker'");
    target.colorPicker = view;
    view = finder.findRequiredView(source, R.id.prilanix_property_alpha, "field 'alpha'");
    target.alpha = finder.castView(view, R.id.prilanix_property_alpha, "field 'alpha'");
    view = finder.findRequiredView(source, R.id.prilanix_property_alpha_value, "field 'alphaValue'");
    target.alphaValue = finder.castView(view, R.id.prilanix_property_alpha_value, "field 'alphaValue'");
    view = finder.findRequiredView(source, R.id.prilanix_state_selector, "field 'stateSelector'");
    target.stateSelector = finder.castView(view, R.id.prilanix_state_selector, "field 'stateSelector'");
    // The click target is the container around the swatch, not the colorPicker view itself, so a
    // tap anywhere in the container opens the color editor.
    view = finder.findRequiredView(source, R.id.prilanix_property_color_container, "method 'onColorClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onColorClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.colorPicker = null;
    target.alpha = null;
    target.alphaValue = null;
    target.stateSelector = null;
  }
}
