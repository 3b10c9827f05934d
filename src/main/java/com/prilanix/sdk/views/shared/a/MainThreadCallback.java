/*
 * Callback2 adapter that reposts onSuccess and onError through a static Handler as SuccessRunnable
 * and ErrorRunnable. Subclasses therefore get onMainThreadSuccess and onMainThreadError on that
 * Handler's Looper thread, and the error hook does nothing unless overridden.
 */
package com.prilanix.sdk.views.shared.a;

import android.os.Handler;

import com.prilanix.sdk.clientapi.testcreation.Callback2;

public abstract class MainThreadCallback<T> extends Callback2<T> {
    private static final Handler handler = new Handler();

    @Override
    public final void onSuccess(final T data) {
        handler.post(new SuccessRunnable(this, data));
    }

    @Override
    public final void onError(final Exception exception) {
        handler.post(new ErrorRunnable(this, exception));
    }

    protected abstract void onMainThreadSuccess(T dataT);

    protected void onMainThreadError(final Exception exception) {
        // Override this method in order to add custom error handling
    }

}
