/*
 * Text watcher that forwards every change in the password field to
 * LoginFragment.onPasswordChanged. The callbacks before and after a change do nothing.
 */
package com.prilanix.sdk.views.login;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordWatcher implements TextWatcher
{
    final LoginFragment target;
    final LoginFragment$$ViewBinder binder;

    PasswordWatcher(final LoginFragment$$ViewBinder binder, final LoginFragment fragment)
    {
        this.binder = binder;
        target = fragment;
    }

    public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {}


    /**
     * p0 is the field's full current text, so the fragment checks the whole password length.
     */
    public void onTextChanged(CharSequence p0, int p1, int p2, int p3)
    {
        target.onPasswordChanged(p0);
    }


    public void afterTextChanged(Editable p0) {}
}
