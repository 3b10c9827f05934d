/*
 * Turns the credential check into dialog changes: a true result dismisses the dialog and notifies
 * the listener, while false or any error shows the login view's error state.
 */
package com.prilanix.sdk.views.shared.dialogs;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class ReLoginResponseHandler extends FeedbackCallback {
    final ReLoginDialog dialog;

    ReLoginResponseHandler(ReLoginDialog dialog, MessageView callback) {
        super(callback);
        this.dialog = dialog;
    }

    @Override
    protected void handleSuccess(Object r) {

        // The result must be a non-null Boolean, or the cast or the unboxing in handleResult
        // throws.
        handleResult((Boolean) r);
    }

    protected void handleResult(Boolean authenticated) {
        if (authenticated) {
            dialog.getDialog().dismiss();
            // Called with no values, after ReLoginDialog.confirmSelection already passed the
            // credentials, so the listener sees two confirms. dialog.listener is non-null here
            // because verification starts only when it is set.
            dialog.listener.confirmSelection();
        } else {
            dialog.loginView.showError(true);
        }
    }

    @Override
    protected void handleError(Exception exception) {
        dialog.loginView.showError(true);
    }
}
