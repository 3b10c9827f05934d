/*
 * Checks each variation-group response and reports a non-2xx status as an HTTP RetrofitError for
 * the request URL.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class CreateVariationGroupAfterCall implements Action1<Response> {

    final ServerApiClient2 api;

    CreateVariationGroupAfterCall(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public void call(Response response) {
        checkSuccess(response);
    }

    public void checkSuccess(Response response) {
        if (!response.isSuccessful()) {
            retrofit.client.Response cr = ServerApiClient2.toRetrofitResponse(response);
            RetrofitError re = RetrofitError.httpError(response.request().urlString(), cr, null, null);

            // Without an error handler a RequestException is thrown and the stream fails.
            // Otherwise the handler is called, its result is dropped and the response carries on.
            if (api.errorHandler == null) {
                throw new RequestException(response.request(), re);
            }
            api.errorHandler.handleError(re);
        }
    }
}
