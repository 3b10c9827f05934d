/*
 * Runs on each login response. A non-2xx status becomes an HTTP RetrofitError. With no error
 * handler, a RequestException is thrown to fail the stream. With a handler, the handler is told
 * about the error and the response goes on.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class LoginAfterCall implements Action1<Response> {

    final ServerApiClient2 client;

    LoginAfterCall(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public void call(Response response) {
        checkSuccessful(response);
    }

    public void checkSuccessful(Response response) {
        if (!response.isSuccessful()) {
            final retrofit.client.Response clientResponse = ServerApiClient2.toRetrofitResponse(response);
            // The two null arguments leave out the converter and success type, so the error
            // carries only the url and the raw response.
            final RetrofitError error = RetrofitError.httpError(response.request().urlString(), clientResponse, null, null);
            if (client.errorHandler == null) {
                throw new RequestException(response.request(), error);
            }
            client.errorHandler.handleError(error);
        }
    }
}
