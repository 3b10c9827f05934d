/*
 * Wires a ReLoginView to its inflated children: bind finds the username, password, error and login
 * views by id, casts them into the target's fields, and attaches click listeners to the positive
 * and negative buttons. unbind nulls the four fields.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.view.View;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class ReLoginView$$ViewBinder<T extends ReLoginView> implements ButterFork.ViewBinder<T> {
  @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout must contain each of these ids.
    view = finder.findRequiredView(source, R.id.prilanix_username, "field 'usernameView'");
    target.usernameView = finder.castView(view, R.id.prilanix_username, "field 'usernameView'");
    view = finder.findRequiredView(source, R.id.prilanix_password, "field 'passwordView'");
    target.passwordView = finder.castView(view, R.id.prilanix_password, "field 'passwordView'");
    view = finder.findRequiredView(source, R.id.prilanix_error, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.prilanix_error, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.prilanix_dialog_positive_button, "field 'loginButton' and method 'onPositiveClick'");
    target.loginButton = finder.castView(view, R.id.prilanix_dialog_positive_button, "field 'loginButton'");
    view.setOnClickListener(new ReLoginPositiveClickListener(this, target));
    // The negative button gets only a listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.prilanix_dialog_negative_button, "method 'onNegativeClick'");
    view.setOnClickListener(new ReLoginNegativeClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.usernameView = null;
    target.passwordView = null;
    target.errorView = null;
    target.loginButton = null;
  }
}
