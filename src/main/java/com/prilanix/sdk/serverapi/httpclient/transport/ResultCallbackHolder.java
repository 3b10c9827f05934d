/*
 * Collects what ApiCall.execute reports so HttpRequestTask can read it afterwards. Each callback
 * sets only its own field: calling both leaves both set, calling neither leaves both null.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import com.prilanix.sdk.PrilaNixError;

public class ResultCallbackHolder<T> implements ApiCall.Callback2<T> {

    private T result;
    private PrilaNixError error;

    @Override
    public void onSuccess(T result) {
        this.result = result;
    }

    @Override
    public void onError(PrilaNixError error) {
        this.error = error;
    }

    public T getResult() {
        return result;
    }

    public PrilaNixError getError() {
        return error;
    }
}
