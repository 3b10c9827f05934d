/*
 * A login form that collects a username and password and reports them to a DialogActionListener.
 * create inflates the layout, onFinishInflate binds the views and adds a key listener to the
 * password field, and the buttons forward to confirmSelection or cancelSelection. A positive click
 * hides the error and disables the login button until showError(true) enables it again, so a
 * caller must show an error to let the user retry.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.R;

public class ReLoginView extends LinearLayout {
    @Bind("prilanix_username")
    protected EditText usernameView;
    @Bind("prilanix_password")
    protected EditText passwordView;
    @Bind("prilanix_error")
    protected TextView errorView;
    @Bind("prilanix_dialog_positive_button")
    protected Button loginButton;
    private DialogActionListener actionListener;

    @SuppressLint("InflateParams")
    public static ReLoginView create(Context context) {
        return (ReLoginView) LayoutInflater.from(context).inflate(R.layout.prilanix_relogin_layout, null);
    }

    public ReLoginView(Context context) {
        super(context);
    }

    public ReLoginView(Context context, AttributeSet attributeSet) {
        super(context,attributeSet);
    }

    public ReLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ReLoginView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterFork.bind(this);

        // Runs after bind, because passwordView is null until then.
        passwordView.setOnKeyListener(new ReLoginKeyListener(this));
    }

    public void setOnActionListener(DialogActionListener dialogActionListener) {
        this.actionListener = dialogActionListener;
    }

    @OnClick("prilanix_dialog_positive_button")
    protected void onPositiveClick() {
        // Without a listener the click changes nothing, not even the error or button state.
        if(actionListener != null) {
            showError(false);
            // Stays disabled until showError(true); showError(false) does not enable it again.
            loginButton.setEnabled(false);

            String username = usernameView.getText().toString();
            String password = passwordView.getText().toString();

            actionListener.confirmSelection(username, password);
        }
    }

    @OnClick("prilanix_dialog_negative_button")
    protected void onNegativeClick() {
        if(actionListener != null)
            actionListener.cancelSelection();
    }

    public void showError(boolean show) {
        errorView.setVisibility(show ? View.VISIBLE : View.GONE);

        // Hiding the error leaves the button state as it is.
        if(show)
            loginButton.setEnabled(true);
    }
}
