/*
 * Binds the four state toggle buttons of a StateSelectorView by resource id and routes each
 * button's click to its own handler method on the target. Each button gets its own listener, so
 * each click picks exactly one state. unbind nulls the four fields but leaves the listeners on the
 * buttons, so clicks still reach the target afterwards.
 */
package com.prilanix.sdk.views.edit.editors;

import android.view.View;
import android.widget.ToggleButton;

import butterfork.ButterFork;
import butterfork.internal.DebouncingOnClickListener;

import com.prilanix.sdk.R;

/**
 * Binds the annotated views and click handlers of {@link StateSelectorView}.
 */
public class StateSelectorView$$ViewBinder<T extends StateSelectorView> implements ButterFork.ViewBinder<T> {
  @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prilanix_state_normal, "field 'stateNormal' and method 'normalClicked'");
    target.stateNormal = finder.castView(view, R.id.prilanix_state_normal, "field 'stateNormal'");
    // The listener ignores the clicked view and calls the handler tied to this id, which sets the
    // state and notifies.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.normalClicked();
      }
    });
    // The same pattern as the normal button: look up, cast to ToggleButton, and attach a click
    // handler.
    view = finder.findRequiredView(source, R.id.prilanix_state_focused, "field 'stateFocused' and method 'focusClicked'");
    target.stateFocused = finder.castView(view, R.id.prilanix_state_focused, "field 'stateFocused'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.focusClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.prilanix_state_pressed, "field 'statePressed' and method 'pressedClicked'");
    target.statePressed = finder.castView(view, R.id.prilanix_state_pressed, "field 'statePressed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pressedClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.prilanix_state_inactive, "field 'stateInactive' and method 'inactiveClicked'");
    target.stateInactive = finder.castView(view, R.id.prilanix_state_inactive, "field 'stateInactive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.inactiveClicked();
      }
    });
  }

  /**
   * Clears the references only; the click listeners stay attached.
   */
  @Override public void unbind(T target) {
    target.stateNormal = null;
    target.stateFocused = null;
    target.statePressed = null;
    target.stateInactive = null;
  }
}
