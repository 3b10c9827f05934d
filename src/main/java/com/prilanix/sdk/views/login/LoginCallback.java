/*
 * Handles the result of a credentials check. On success it refreshes the session's live variables
 * and finishes the hosting activity. On failure it shows a login failure message through the
 * fragment.
 */
package com.prilanix.sdk.views.login;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.R;
import com.prilanix.sdk.clientapi.engine.SessionData;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class LoginCallback extends FeedbackCallback
{
    final LoginFragment fragment;

    LoginCallback(final LoginFragment fragment, final MessageView messageView)
    {
        super(messageView);
        this.fragment = fragment;
    }


    @Override
    protected void handleSuccess(Object response)
    {
        // The response must be a Boolean, and any other type throws ClassCastException here.
        handleLoginResult((Boolean) response);
    }

    protected void handleLoginResult(Boolean response) {
        Boolean success = response;
        // Auto-unboxing means a null response throws NullPointerException.
        if (success) {
            SessionData.updateLiveVariables(null);
            // The activity is null once the fragment is detached, and in that case nothing is
            // finished.
            if (fragment.getActivity() != null) {
                fragment.getActivity().finish();
            }
        } else {
            fragment.showMessageIfAttached(R.string.prilanix_login_failure);
        }
    }
}
