/*
 * ButterFork binder that fills a DialogViewOverlay's progress bar, title, description and two
 * button fields from required views. It attaches the positive and negative click listeners to the
 * buttons, and unbind clears all five fields.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.view.View;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class DialogViewOverlay$$ViewBinder<T extends DialogViewOverlay> implements ButterFork.ViewBinder<T> {
    @Override
    public void bind(ButterFork.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.prilanix_progress_bar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.prilanix_progress_bar, "field 'progressBar'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_dialog_title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.prilanix_dialog_title, "field 'titleView'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_dialog_description, "field 'descriptionView'");
        target.descriptionView = finder.castView(view, R.id.prilanix_dialog_description, "field 'descriptionView'");
        // Each button serves as both a field and a click target, so one lookup is cast into the
        // field and then given its listener.
        view = (View) finder.findRequiredView(source, R.id.prilanix_dialog_positive_button, "field 'positiveButton' and method 'onPositiveClick'");
        target.positiveButton = finder.castView(view, R.id.prilanix_dialog_positive_button, "field 'positiveButton'");
        view.setOnClickListener(new DialogOverlayPositiveListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.prilanix_dialog_negative_button, "field 'negativeButton' and method 'onNegativeClick'");
        target.negativeButton = finder.castView(view, R.id.prilanix_dialog_negative_button, "field 'negativeButton'");
        view.setOnClickListener(new DialogOverlayNegativeListener(this, target));
    }

    /**
     * Only the field references are nulled here; the views themselves are left as they are.
     */
    @Override
    public void unbind(T target) {
        target.progressBar = null;
        target.titleView = null;
        target.descriptionView = null;
        target.positiveButton = null;
        target.negativeButton = null;
    }
}
