/*
 * Shows a configurable alert dialog and relays its confirm and cancel actions to a caller's
 * listener. Builder.create makes one DialogConfig and one fragment, the Builder setters fill the
 * config, and show puts the config into the arguments under the DialogConfig simple class name,
 * shows the fragment and then attaches the listener. onCreateDialog reads the config back under
 * that same key, builds a PrilaNixDialogView, registers the fragment as its action listener and
 * applies the config. Each action reaches the listener if one is set and then dismisses, and every
 * dismiss hides the soft keyboard first.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.StringRes;

import com.prilanix.sdk.views.shared.KeyboardUtils;

public class PrilaNixDialogFragment extends DialogFragment implements DialogActionListener {
    /**
     * Held only in memory, not in the arguments bundle; while it is null, confirm and cancel just
     * dismiss.
     */
    private DialogActionListener listener;

    private void setListener(DialogActionListener listener) {
        this.listener = listener;
    }
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The key must match the one used in Builder.show, and getArguments() is non-null only
            // when the fragment went through Builder.show.
            DialogConfig config = (DialogConfig) getArguments().getSerializable(DialogConfig.class.getSimpleName());
            PrilaNixDialogView sspv = PrilaNixDialogView.create(getActivity());
            // The fragment takes the view's actions so it can forward them and dismiss itself
            // afterwards.
            sspv.setOnActionListener(this);
            AlertDialog aDialog = new AlertDialog.Builder(getActivity())
                    .setView(sspv).create();
            sspv.applyConfig(config);
            return aDialog;
        }

    @Override
    public void confirmSelection(String... value) {
        // Dismisses whether or not a listener is present.
        if (listener != null) {
            listener.confirmSelection(value);
        }
        dismiss();
    }

    @Override
    public void cancelSelection() {
        if (listener != null) {
            listener.cancelSelection();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Every path that closes the dialog, including confirm and cancel, passes through here and
        // hides the keyboard.
        KeyboardUtils.hideKeyboard(this);
        super.dismiss();
    }

    /**
     * Each Builder wraps the single fragment instance created in create. The setters only fill
     * the DialogConfig until show is called.
     */
    public static class Builder {

        /**
         * Created once in create, so calling show twice on one Builder reuses the same fragment.
         */
        private PrilaNixDialogFragment sspd;
        private DialogConfig config;
        private DialogActionListener listener;

        public static Builder create() {
            Builder instance = new Builder();
            instance.config = new DialogConfig();
            instance.sspd = new PrilaNixDialogFragment();
            return instance;
        }

        public Builder setTitle(@StringRes int titleRes)  {
            config.setTitleRes(titleRes);
            return this;
        }

        public Builder setMessage(@StringRes int messageRes) {
            config.setMessageRes(messageRes);
            return this;
        }

        public Builder setMessageText(String text) {
            config.setMessage(text);
            return this;
        }

        public Builder setPositiveButton(@StringRes int positiveButtonRes) {
            config.setPositiveButtonRes(positiveButtonRes);
            return this;
        }

        public Builder setNegativeButton(@StringRes int negativeButtonRes) {
            config.setNegativeButtonRes(negativeButtonRes);
            return this;
        }

        public Builder setNeutralButton(@StringRes int neutralButtonRes) {
            config.setNeutralButtonRes(neutralButtonRes);
            return this;
        }

        public Builder setSubtitle(String subtitle) {
            config.setSubtitle(subtitle);
            return this;
        }

        public Builder setListener(DialogActionListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInputType(int inputType) {
            config.setInputType(inputType);
            return this;
        }

        public PrilaNixDialogFragment show(FragmentManager supportFragmentManager) {
            Bundle args = new Bundle();
            // Same key that onCreateDialog reads.
            args.putSerializable(DialogConfig.class.getSimpleName(), config);
            sspd.setArguments(args);
            sspd.show(supportFragmentManager, "dialog");
            // Set after show; DialogFragment.show commits its transaction asynchronously, so the
            // listener is in place before any user action reaches the fragment.
            sspd.setListener(listener);
            return sspd;
        }
    }
}
