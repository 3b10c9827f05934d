/*
 * Click listener that calls LoginFragment.onSubmit for a click on the submit button.
 */
package com.prilanix.sdk.views.login;

import android.view.View;

import butterfork.internal.DebouncingOnClickListener;

class SubmitClickListener extends DebouncingOnClickListener
{
    final LoginFragment target;
    final LoginFragment$$ViewBinder binder;

    SubmitClickListener(final LoginFragment$$ViewBinder binder, final LoginFragment fragment)
    {
        this.binder = binder;
        target = fragment;
    }

    /**
     * The DebouncingOnClickListener base calls this method for a click.
     */
    public void doClick(View p0)
    {
        target.onSubmit();
    }
}
