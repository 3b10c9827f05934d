/*
 * Binds the editors container and the reset button of a PropertiesEditorFragment from its view,
 * and routes button clicks to onReset. unbind clears both fields.
 */
package com.prilanix.sdk.views.edit;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterfork.ButterFork;
import butterfork.internal.DebouncingOnClickListener;

import com.prilanix.sdk.R;

public class PropertiesEditorFragment$$ViewBinder<T extends PropertiesEditorFragment> implements ButterFork.ViewBinder<T> {
  @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prilanix_property_editors_container, "field 'container'");
    target.container = finder.castView(view, R.id.prilanix_property_editors_container, "field 'container'");
    view = finder.findRequiredView(source, R.id.prilanix_property_editors_reset, "field 'resetButton' and method 'onReset'");
    target.resetButton = finder.castView(view, R.id.prilanix_property_editors_reset, "field 'resetButton'");
    // The click goes through a DebouncingOnClickListener, which drops repeated clicks that arrive
    // before the first has been handled. This keeps a quick double tap from opening two reset
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onReset();
      }
    });
  }

  @Override public void unbind(T target) {
    target.container = null;
    target.resetButton = null;
  }
}
