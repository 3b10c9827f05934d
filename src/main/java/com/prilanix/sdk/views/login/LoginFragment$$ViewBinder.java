/*
 * Binds the username, password and submit views of a LoginFragment. It attaches watchers and a
 * click listener that call the fragment's onUsernameChanged, onPasswordChanged and onSubmit. Each
 * helper receives this binder and the target fragment. unbind clears the three fields.
 */
package com.prilanix.sdk.views.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterFork.ViewBinder<T>
{
    @Override
    public void bind(ButterFork.Finder finder, final T target, Object source)
    {
        // One lookup serves both the field and the text watcher, and the same view is cast twice:
        // once to EditText for the field and once to TextView to add the watcher.
        View view = (View)finder.findRequiredView(source, R.id.prilanix_username, "field \'usernameView\' and method \'onUsernameChanged\'");
        target.usernameView = (EditText)finder.castView(view, R.id.prilanix_username, "field \'usernameView\'");
        ((TextView)view).addTextChangedListener(new UsernameWatcher(this, target));


        View view1 = (View)finder.findRequiredView(source, R.id.prilanix_password, "field \'passwordView\' and method \'onPasswordChanged\'");
        target.passwordView = (EditText)finder.castView(view1, R.id.prilanix_password, "field \'passwordView\'");
        ((TextView)view1).addTextChangedListener(new PasswordWatcher(this, target));


        View view2 = (View)finder.findRequiredView(source, R.id.prilanix_login_submit, "field \'submitButton\' and method \'onSubmit\'");
        target.submitButton = (Button)finder.castView(view2, R.id.prilanix_login_submit, "field \'submitButton\'");
        // The submit listener calls target.onSubmit on click.
        view2.setOnClickListener(new SubmitClickListener(this, target));
    }

    /**
     * Only the field references are cleared, and the watchers and click listener stay on the
     * views.
     */
    @Override
    public void unbind(T target)
    {
        target.usernameView = null;
        target.passwordView = null;
        target.submitButton = null;
    }
}
