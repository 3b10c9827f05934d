/*
 * Side-effect check run on each OkHttp response of the points request: a successful response
 * passes untouched, while a non-2xx one is turned into an HTTP RetrofitError that carries the
 * request URL.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class GetResponsePointsAfterCall implements Action1<Response> {

    final ServerApiClient2 api;


    GetResponsePointsAfterCall(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public void call(Response response) {
        validateSuccess(response);
    }

    public void validateSuccess(Response response) {
        if (!response.isSuccessful()) {
            final retrofit.client.Response wrapped = ServerApiClient2.toRetrofitResponse(response);

            RetrofitError error = RetrofitError.httpError(response.request().urlString(), wrapped, null, null);

            // Without an error handler the failure is thrown as a RequestException, which ends the
            // stream; with one, the handler sees it and the response still continues downstream.
            if (api.errorHandler == null) {
                throw new RequestException(response.request(), error);
            } else {
                api.errorHandler.handleError(error); // note: the return value is ignored
            }
        }
    }

}
