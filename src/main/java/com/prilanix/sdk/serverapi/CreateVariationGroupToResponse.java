/*
 * Map step for the variation-group chain that turns an OkHttp Response into a Retrofit client
 * Response. All conversion is done by the static ServerApiClient2.toRetrofitResponse.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

class CreateVariationGroupToResponse implements Func1<Response, retrofit.client.Response> {

    final ServerApiClient2 api;

    CreateVariationGroupToResponse(ServerApiClient2 api) {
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
