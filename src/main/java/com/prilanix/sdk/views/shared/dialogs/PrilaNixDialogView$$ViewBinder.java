/*
 * Wires a PrilaNixDialogView to its inflated children. bind looks up each required view by id,
 * casts it into the matching target field, and attaches the two click listeners and the input text
 * watcher, each built with this binder and the target. unbind only nulls the five fields and
 * leaves the listeners on the views.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.view.View;
import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class PrilaNixDialogView$$ViewBinder<T extends PrilaNixDialogView> implements ButterFork.ViewBinder<T> {
  @Override public void bind(final ButterFork.Finder finder, final T target, Object source) {
    View view;
    // The string names the field, and the method where one is bound, that depend on this id, for
    // the finder's report when the view is missing.
    view = finder.findRequiredView(source, R.id.prilanix_dialog_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.prilanix_dialog_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.prilanix_dialog_description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.prilanix_dialog_description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.prilanix_dialog_negative_button, "field 'negativeButton' and method 'onNegativeClick'");
    target.negativeButton = finder.castView(view, R.id.prilanix_dialog_negative_button, "field 'negativeButton'");
    view.setOnClickListener(new PrilaNixNegativeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.prilanix_dialog_positive_button, "field 'positiveButton' and method 'onPositiveClick'");
    target.positiveButton = finder.castView(view, R.id.prilanix_dialog_positive_button, "field 'positiveButton'");
    view.setOnClickListener(new PrilaNixPositiveClickListener(this, target));
    view = finder.findRequiredView(source, R.id.prilanix_dialog_input_text, "field 'inputText' and method 'onInputTextChange'");
    target.inputText = finder.castView(view, R.id.prilanix_dialog_input_text, "field 'inputText'");
    ((TextView) view).addTextChangedListener(new PrilaNixInputWatcher(this, target));
  }

  @Override public void unbind(T target) {
    target.titleView = null;
    target.descriptionView = null;
    target.negativeButton = null;
    target.positiveButton = null;
    target.inputText = null;
  }
}
