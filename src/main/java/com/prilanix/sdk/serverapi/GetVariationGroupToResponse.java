package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

/**
 * Same mapping as CreateVariationGroupToResponse: wraps an OkHttp response as a Retrofit client Response.
 */
class GetVariationGroupToResponse implements Func1<Response, retrofit.client.Response> {

    final ServerApiClient2 api;

    GetVariationGroupToResponse(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public retrofit.client.Response call(Response response) {
        return toClientResponse(response);
    }

    public retrofit.client.Response toClientResponse(Response response) {
        return ServerApiClient2.toRetrofitResponse(response);
    }
}
