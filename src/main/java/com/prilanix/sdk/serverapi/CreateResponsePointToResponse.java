/*
 * Maps an OkHttp Response to a Retrofit client Response for the response-point chain. The
 * conversion is delegated to ServerApiClient2.toRetrofitResponse, and the class keeps no state
 * beyond api.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

class CreateResponsePointToResponse implements Func1<Response, retrofit.client.Response> {

    final ServerApiClient2 api;


    CreateResponsePointToResponse(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public retrofit.client.Response call(Response r) {
        return toRetrofitResponse(r);
    }

    public retrofit.client.Response toRetrofitResponse(Response r) {
        return ServerApiClient2.toRetrofitResponse(r);
    }

}
