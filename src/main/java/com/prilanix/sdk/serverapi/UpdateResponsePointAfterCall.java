/*
 * Status check run on each raw response of a response-point call. For a non-2xx status it builds a
 * Retrofit HTTP error and throws it as a RequestException, or gives it to the client's error
 * handler when one is set.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class UpdateResponsePointAfterCall implements Action1<Response> {

    final ServerApiClient2 client;

    UpdateResponsePointAfterCall(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public void call(Response response) {
        checkHttpError(response);
    }

    public void checkHttpError(final Response response) {
        if (!response.isSuccessful()) {
            final retrofit.client.Response retrofitResponse = ServerApiClient2.toRetrofitResponse(response);
            final RetrofitError e = RetrofitError.httpError(response.request().urlString(), retrofitResponse, null, null);
            // With a handler set, nothing is thrown and the throwable it returns is discarded, so
            // the failed response still flows on to the next step.
            if (client.errorHandler == null) throw new RequestException(response.request(), e);
            client.errorHandler.handleError(e);
        }
    }
}
