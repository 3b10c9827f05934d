/*
 * Overlay dialog with an optional title, description, two buttons and a progress bar, built only
 * through its Builder. Builder.create inflates the layout into a new overlay and binds its views
 * at once. The setters record string resources and the progress flag in a DialogConfig. build then
 * applies that config and the listener to the same overlay and returns it. Each text part is shown
 * only when its resource id is non-zero.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.R;
import com.prilanix.sdk.views.OverlayActions;
import com.prilanix.sdk.views.shared.BaseOverlayView;

@SuppressLint("ViewConstructor")
public class DialogViewOverlay extends BaseOverlayView {
    /**
     * Set by build, possibly to null. While it is null, button clicks are ignored.
     */
    private DialogActionListener listener;

    @Bind("prilanix_dialog_title")
    TextView titleView;
    @Bind("prilanix_dialog_description")
    TextView descriptionView;
    @Bind("prilanix_dialog_positive_button")
    TextView positiveButton;
    @Bind("prilanix_dialog_negative_button")
    TextView negativeButton;
    @Bind("prilanix_progress_bar")
    ProgressBar progressBar;

    private DialogViewOverlay(final Context context, @NonNull final OverlayActions overlayActions) {
        super(context, overlayActions);
        // Inflating with attachToRoot true makes this overlay the parent of the layout. bind must
        // follow, so the annotated fields exist before setModel uses them.
        LayoutInflater.from(context).inflate(
            R.layout.prilanix_dialog_overlay_layout, this, true
        );
        ButterFork.bind(this);
    }

    private void setModel(final DialogConfig model) {
        setTextOrHide(titleView, model.getTitleRes());
        setTextOrHide(descriptionView, model.getMessageRes());
        setTextOrHide(positiveButton, model.getPositiveButtonRes());
        setTextOrHide(negativeButton, model.getNegativeButtonRes());
        setViewVisible(progressBar, model.isProgressShown());
    }

    private void setViewVisible(final View view, final boolean visible) {
        if (visible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * A resource id of 0 hides the view with GONE, so it takes no space. For example, if both the
     * title and description ids are 0, only the buttons and any progress bar remain.
     */
    private void setTextOrHide(TextView view, @StringRes int resource) {
        if (resource != 0) {
            view.setVisibility(VISIBLE);
            view.setText(resource);
        } else {
            view.setVisibility(GONE);
        }
    }

    @OnClick("prilanix_dialog_positive_button")
    public void onPositiveClick() {
        if (listener != null) {
            listener.confirmSelection();
        }
    }

    @OnClick("prilanix_dialog_negative_button")
    public void onNegativeClick() {
        if (listener != null) {
            listener.cancelSelection();
        }
    }

    private void setOnActionListener(final DialogActionListener listener) {
        this.listener = listener;
    }

    /**
     * Holds one overlay and one DialogConfig per create call. Calling build again applies the
     * current settings to that same overlay rather than making a new one.
     */
    public static class Builder {
        private DialogConfig model;
        private DialogViewOverlay overlay;
        private DialogActionListener listener;

        public static DialogViewOverlay.Builder create(
            final Context context, @NonNull final OverlayActions overlayActions
        ) {
            final DialogViewOverlay.Builder dialogBuilder = new Builder();
            dialogBuilder.model = new DialogConfig();
            dialogBuilder.overlay = new DialogViewOverlay(context, overlayActions);
            return dialogBuilder;
        }

        public DialogViewOverlay.Builder setTitle(@StringRes int title) {
            model.setTitleRes(title);
            return this;
        }

        public DialogViewOverlay.Builder setDescription(@StringRes int message) {
            model.setMessageRes(message);
            return this;
        }

        public DialogViewOverlay.Builder setPositiveText(@StringRes int positiveText) {
            model.setPositiveButtonRes(positiveText);
            return this;
        }

        public DialogViewOverlay.Builder setNegativeText(@StringRes int negativeText) {
            model.setNegativeButtonRes(negativeText);
            return this;
        }

        public DialogViewOverlay.Builder showProgress() {
            model.setProgressShown(true);
            return this;
        }

        public DialogViewOverlay.Builder setActionListener(final DialogActionListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Settings take effect only here. Setters called after build change the config but not the
         * overlay until build runs again.
         */
        public DialogViewOverlay build() {
            overlay.setModel(model);
            overlay.setOnActionListener(listener);
            return overlay;
        }
    }
}
