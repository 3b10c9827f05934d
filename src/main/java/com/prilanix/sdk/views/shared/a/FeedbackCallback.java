/*
 * Callback2 adapter that moves results onto the thread of a static Handler and reports them
 * through a MessageView. onSuccess and onError post a FeedbackSuccessRunnable or a
 * FeedbackErrorRunnable. These clear the message and then either call handleSuccess, or show the
 * string from getErrorMessage before calling handleError. The constructor dismisses any earlier
 * message, so each new request starts from a clear view.
 */
package com.prilanix.sdk.views.shared.a;

import android.os.Handler;
import android.support.annotation.StringRes;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.R;
import com.prilanix.sdk.clientapi.testcreation.Callback2;

import java.security.cert.CertificateExpiredException;

import retrofit.RetrofitError;

public abstract class FeedbackCallback<T> extends Callback2<T> {

    private static final Logger logger = new Logger(FeedbackCallback.class);
    /**
     * Created when the class is initialised, so every posted runnable runs on the Looper of that
     * thread.
     */
    private static final Handler handler = new Handler();
    final MessageView callbackFeedback;

    public FeedbackCallback(final MessageView callbackFeedback) {
        this.callbackFeedback = callbackFeedback;
        this.callbackFeedback.dismissMessage();
    }

    @Override
    public final void onSuccess(final T data) {
        handler.post(new FeedbackSuccessRunnable(this, data));
    }

    @Override
    public final void onError(final Exception exception) {
        handler.post(new FeedbackErrorRunnable(this, exception));
    }

    protected abstract void handleSuccess(T dataT);

    /**
     * Uses for adding custom exception process
     *
     * @param exception - raised exception
     */
    protected void handleError(final Exception exception) {
        // Override this method in order to add custom error handling
    }

    @StringRes
    protected int getErrorMessage(final Exception exception) {
        logger.d("Network exception: " + exception);
        // Retrofit errors map by kind: UNEXPECTED and NETWORK get their own strings, and any other
        // kind falls through to the generic string. An expired certificate gets the relogin title.
        if (exception instanceof RetrofitError) {
            final RetrofitError.Kind kind = ((RetrofitError) exception).getKind();
            if (kind == RetrofitError.Kind.UNEXPECTED) {
                return R.string.prilanix_unexpected_problem;
            }
            if (kind == RetrofitError.Kind.NETWORK) {
                return R.string.prilanix_network_problem;
            }
        } else if (exception instanceof CertificateExpiredException) {
            return R.string.prilanix_relogin_title;
        }

        return R.string.prilanix_unexpected_problem;
    }

}
