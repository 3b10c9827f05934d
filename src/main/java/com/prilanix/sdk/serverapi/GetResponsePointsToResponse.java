/*
 * Maps an OkHttp Response to a Retrofit client Response for the points stream, handing all of the
 * conversion to the static ServerApiClient2.toRetrofitResponse helper.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

class GetResponsePointsToResponse implements Func1<Response, retrofit.client.Response> {

    final ServerApiClient2 api;


    GetResponsePointsToResponse(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public retrofit.client.Response call(Response okRes) {
        return toClientResponse(okRes);
    }

    public retrofit.client.Response toClientResponse(Response okRes) {
        return ServerApiClient2.toRetrofitResponse(okRes);
    }

}
