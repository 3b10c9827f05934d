/*
 * Pairs the request to send with the code that turns its response into a result or an error
 * reported through Callback2.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import com.prilanix.sdk.PrilaNixError;

public interface ApiCall<T> {

    HttpRequestBuilder getRequest();

    void execute(HttpResponse response, Callback2<T> callback2);

    interface Callback2<T> {
        void onSuccess(final T result);

        void onError(final PrilaNixError error);
    }
}
