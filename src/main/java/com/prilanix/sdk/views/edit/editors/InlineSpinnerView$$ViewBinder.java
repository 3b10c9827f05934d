/*
 * Connects InlineSpinnerView's value label to its valueView field and connects the increment and
 * decrement buttons to onIncrement and onDecrement. unbind clears only valueView, because the
 * buttons are not kept in fields.
 */
package com.prilanix.sdk.views.edit.editors;

import android.view.View;
import android.widget.TextView;

import butterfork.ButterFork;
import butterfork.internal.DebouncingOnClickListener;

import com.prilanix.sdk.R;

public class InlineSpinnerView$$ViewBinder<T extends InlineSpinnerView> implements ButterFork.ViewBinder<T> {
  @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prilanix_spinner_value, "field 'valueView'");
    target.valueView = finder.castView(view, R.id.prilanix_spinner_value, "field 'valueView'");
    view = finder.findRequiredView(source, R.id.prilanix_spinner_increment, "method 'onIncrement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onIncrement();
      }
    });
    // The view variable is reused here: from this line on it refers to the decrement button, and
    // the increment listener is already attached to the previous view.
    view = finder.findRequiredView(source, R.id.prilanix_spinner_decrement, "method 'onDecrement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onDecrement();
      }
    });
  }

  @Override public void unbind(T target) {
    target.valueView = null;
  }
}
