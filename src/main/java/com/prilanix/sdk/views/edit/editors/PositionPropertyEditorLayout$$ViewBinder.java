/*
 * Connects a PositionPropertyEditorLayout to its four numeric text fields and its reposition
 * button. bind looks up each view by resource id, stores it in the target's package-visible field,
 * and then attaches a listener. The text watchers forward only onTextChanged to the matching
 * target handler. The button's click listener calls target.onClick. unbind clears the same five
 * fields, and the target's fields stay null until bind has run.
 */
package com.prilanix.sdk.views.edit.editors;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterfork.ButterFork;
import butterfork.internal.DebouncingOnClickListener;

import com.prilanix.sdk.R;

/**
 * Binds the annotated views and listeners of {@link PositionPropertyEditorLayout}.
 */
public class PositionPropertyEditorLayout$$ViewBinder<T extends PositionPropertyEditorLayout> implements ButterFork.ViewBinder<T> {
  @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and the handler method, and the finder uses it in its
    // messages about this view.
    view = finder.findRequiredView(source, R.id.prilanix_property_left, "field 'leftView' and method 'onLeftChanged'");
    target.leftView = finder.castView(view, R.id.prilanix_property_left, "field 'leftView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // This fires on every edit and also on setText, so the target has to ignore its own
      // programmatic updates. The start, before and count arguments are dropped, and only the full
      // new text is passed on.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLeftChanged(p0);
        }
      // Nothing happens before or after a change; only onTextChanged does any work.
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
      });
    view = finder.findRequiredView(source, R.id.prilanix_property_top, "field 'topView' and method 'onTopChanged'");
    target.topView = finder.castView(view, R.id.prilanix_property_top, "field 'topView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTopChanged(p0);
        }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
      });
    view = finder.findRequiredView(source, R.id.prilanix_property_width, "field 'widthView' and method 'onWidthChanged'");
    target.widthView = finder.castView(view, R.id.prilanix_property_width, "field 'widthView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onWidthChanged(p0);
        }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
      });
    view = finder.findRequiredView(source, R.id.prilanix_property_height, "field 'heightView' and method 'onHeightChanged'");
    target.heightView = finder.castView(view, R.id.prilanix_property_height, "field 'heightView'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onHeightChanged(p0);
        }
      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
      @Override public void afterTextChanged(Editable p0) {
      }
      });
    // The button is kept as a plain View because only click handling is needed, so no cast is done
    // here.
    view = finder.findRequiredView(source, R.id.prilanix_property_reposition_visually, "field 'visualEditorButtonView' and method 'onClick'");
    target.visualEditorButtonView = view;
    // The clicked view passed to doClick is ignored, and target.onClick takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Only the references are cleared; the text watchers and the click listener remain on the views.
   */
  @Override public void unbind(T target) {
    target.leftView = null;
    target.topView = null;
    target.widthView = null;
    target.heightView = null;
    target.visualEditorButtonView = null;
  }
}
