/*
 * Checks each logout response. A non-2xx status becomes an HTTP RetrofitError built from the
 * converted response. With no error handler, a RequestException is thrown and fails the stream.
 * Otherwise the handler is told about the error and the response goes on.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class LogoutAfterCall implements Action1<Response> {

    final ServerApiClient2 api;


    LogoutAfterCall(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public void call(Response okRes) {
        verifySuccess(okRes);
    }

    public void verifySuccess(Response okRes) {
        if (!okRes.isSuccessful()) {
            final retrofit.client.Response wrapped = ServerApiClient2.toRetrofitResponse(okRes);
            // The null converter and success type mean the error carries only the request url and
            // the raw response.
            RetrofitError err = RetrofitError.httpError(okRes.request().urlString(), wrapped, null, null);
            if (api.errorHandler == null) {
                throw new RequestException(okRes.request(), err);
            } else {
                api.errorHandler.handleError(err);  // note: the return value is ignored
            }
        }
    }

}
