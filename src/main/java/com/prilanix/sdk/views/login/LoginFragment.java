/*
 * Login form with username and password fields and a submit button. The submit button is enabled
 * only while the username has at least 2 characters and the password at least 8, and this is
 * checked again on every text change and when a message is hidden. Showing a message disables the
 * whole form. Submitting passes the credentials to the test creation manager with a LoginCallback.
 * The callback uses this fragment both to finish the activity and as its MessageView.
 */
package com.prilanix.sdk.views.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;
import butterfork.OnTextChanged;

import com.prilanix.sdk.R;
import com.prilanix.sdk.views.shared.BaseFragment;
import com.prilanix.sdk.views.shared.KeyboardUtils;

public class LoginFragment extends BaseFragment
{
    /**
     * These thresholds are inclusive, so a username of exactly 2 characters and a password of
     * exactly 8 are accepted.
     */
    private static final int MIN_PASSWORD_LENGTH = 8;
    private static final int MIN_USERNAME_LENGTH = 2;

    @Bind("prilanix_username")
    EditText usernameView;

    @Bind("prilanix_password")
    EditText passwordView;

    @Bind("prilanix_login_submit")
    Button submitButton;

    public LoginFragment() {}

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.prilanix_login_fragment, container, false);
        // The views must be bound before toggleKeyboard uses usernameView.
        ButterFork.bind(this, view);

        KeyboardUtils.toggleKeyboard(usernameView);

        return view;
    }

    @OnClick("prilanix_login_submit")
    public void onSubmit()
    {
        String password = passwordView.getText().toString();
        String username = usernameView.getText().toString();

        // This fragment is passed twice: as the fragment the callback finishes or messages, and as
        // its MessageView.
        getTestCreationManager().verifyCredentials(new LoginCallback(this, this), username, password);
    }

    /**
     * All inputs are locked while a message is dismissed, and hideMessage unlocks them again.
     */
    @Override
    public void dismissMessage()
    {
        super.dismissMessage();
        submitButton.setEnabled(false);
        usernameView.setEnabled(false);
        passwordView.setEnabled(false);
    }

    @Override
    public void hideMessage()
    {
        super.hideMessage();
        usernameView.setEnabled(true);
        passwordView.setEnabled(true);
        // The button is not simply turned back on. It is recomputed, so a short password keeps it
        // disabled.
        updateSubmitState(usernameView.getText(), passwordView.getText());
    }

    @OnTextChanged("prilanix_username")
    public void onUsernameChanged(CharSequence s)
    {
        updateSubmitState(s, passwordView.getText());
    }

    @OnTextChanged("prilanix_password")
    public void onPasswordChanged(CharSequence s)
    {
        updateSubmitState(usernameView.getText(), s);
    }

    /**
     * For example, "ab" with "12345678" enables the button, while "a" with "12345678" or "ab" with
     * "1234567" disables it.
     */
    private void updateSubmitState(CharSequence username, CharSequence password)
    {
        if (username.length() >= MIN_USERNAME_LENGTH && password.length() >= MIN_PASSWORD_LENGTH)
        {
            submitButton.setEnabled(true);
        }
        else
        {
            submitButton.setEnabled(false);
        }
    }
}
