/*
 * Maps an OkHttp Response to a Retrofit client Response for the single-point stream; the static
 * ServerApiClient2.toRetrofitResponse helper does all of the work, and this class keeps no state
 * of its own.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

class GetResponsePointToResponse implements Func1<Response, retrofit.client.Response> {

    final ServerApiClient2 client;

    GetResponsePointToResponse(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public retrofit.client.Response call(Response response) {
        return toClientResponse(response);
    }

    public retrofit.client.Response toClientResponse(final Response response) {
         return ServerApiClient2.toRetrofitResponse(response);
    }
}
