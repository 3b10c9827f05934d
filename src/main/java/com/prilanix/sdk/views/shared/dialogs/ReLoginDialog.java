/*
 * Shows a re-login form in a dialog and checks the entered credentials. newInstance stores the
 * action listener and the message callback in fields, and onCreateDialog builds a ReLoginView with
 * this dialog as its action listener. On confirm, the first two values go to
 * TestCreationManager.verifyCredentials with a ReLoginResponseHandler, which closes the dialog on
 * success or shows an error. Cancel forwards the action and dismisses, and showOnce adds the
 * dialog only when no fragment with its tag is present.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.clientapi.testcreation.TestCreationManager;

public class ReLoginDialog extends DialogFragment implements DialogActionListener {

    private static final String TAG = "session_relogin_dialog";
    /**
     * Package-visible so ReLoginResponseHandler can reach the view and the listener.
     */
    ReLoginView loginView;
    DialogActionListener listener;
    private MessageView callback;

    public static ReLoginDialog newInstance(DialogActionListener listener, MessageView callback) {
        ReLoginDialog fragment = new ReLoginDialog();

        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setListener(listener);
        fragment.setCallback(callback);

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        loginView = ReLoginView.create(getActivity());
        loginView.setOnActionListener(this);

        return new AlertDialog.Builder(getActivity())
                .setView(loginView).create();
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public void setCallback(MessageView callback) {
        this.callback = callback;
    }

    @Override
    public void confirmSelection(String... value) {
        // With no listener, a confirm does nothing at all, not even verification.
        if (listener != null) {
            // value[0] and value[1] are passed as the two credentials, so the view must supply at
            // least two values. The listener gets the same values at once, before the result
            // arrives, and the dialog stays open until the handler dismisses it.
            TestCreationManager.getInstance().verifyCredentials(new ReLoginResponseHandler(this, callback), value[0], value[1]);
            listener.confirmSelection(value);
        }
    }

    @Override
    public void cancelSelection() {
        if (listener != null) {
            listener.cancelSelection();
        }
        dismiss();
    }

    public void showOnce(FragmentManager supportFragmentManager) {
        synchronized(ReLoginDialog.class) {
            // The check and the show run under a class-wide lock, so a call made after the dialog
            // has been added finds the tag and adds nothing.
            if (supportFragmentManager.findFragmentByTag(TAG) == null) {
                super.show(supportFragmentManager, TAG);
            }
        }
    }
}
