/*
 * Runs a subclass's compute() as a Runnable and delivers the outcome to an optional callback, a
 * returned value as success and a thrown Exception as error.
 */
package com.prilanix.sdk.clientapi;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.clientapi.testcreation.Callback2;

abstract public class ResultTask<Tresult> implements Runnable{
    private static final Logger logger = new Logger(ResultTask.class);
    /**
     * May be null, in which case both results and errors are dropped.
     */
    private Callback2<Tresult> callback;
    private boolean errorReported;
    
    public ResultTask(Callback2<Tresult> callback)
    {
        this.callback = callback;
    }
    
    @Override
    public void run() {
        Tresult result;
        try {
            result = compute();
            // Skipped when compute() already reported an error through a wrapper made by
            // errorCallback.
            if (callback != null && !errorReported)
                callback.onSuccess(result);
            
        } catch (Exception e) {
            if (callback != null)
                callback.onError(e);
        }
    }
    
    /**
     * Runs on whichever thread calls run(); any Exception it throws goes to onError instead of
     * onSuccess.
     */
    public abstract Tresult compute();

    /** Passes on the errors compute() reports itself; after one, run() reports no success. */
    protected Callback2 errorCallback(final Callback2 errors) {
        return new Callback2() {
            @Override public void onSuccess(Object result) { errors.onSuccess(result); }
            @Override public void onError(Exception error) { errorReported = true; errors.onError(error); }
        };
    }
}
