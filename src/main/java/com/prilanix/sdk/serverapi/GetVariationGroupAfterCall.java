/*
 * Status check run as a side effect on each variation-group response: a non-2xx response is
 * converted and wrapped in an HTTP RetrofitError that carries the request URL.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class GetVariationGroupAfterCall implements Action1<Response> {

    final ServerApiClient2 api;


    GetVariationGroupAfterCall(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public void call(Response wrapped) {
        assertSuccess(wrapped);
    }

    public void assertSuccess(Response wrapped) {
        if (!wrapped.isSuccessful()) {
            final retrofit.client.Response wrapped2 = ServerApiClient2.toRetrofitResponse(wrapped);

            RetrofitError err = RetrofitError.httpError(wrapped.request().urlString(), wrapped2, null, null);
            // With no handler, a RequestException is thrown and stops the stream; with a handler,
            // the unsuccessful response keeps flowing after the handler runs.
            if (api.errorHandler == null) throw new RequestException(wrapped.request(), err);
            else api.errorHandler.handleError(err); // note: the return value is ignored
        }
    }

}
