/*
 * Adapts an OkHttp Response to a Retrofit client Response for a campaign call, so it can run as a
 * map step in an RxJava chain. All the work is delegated to ServerApiClient2.toRetrofitResponse.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

class CreateCampaignToResponse implements Func1<Response, retrofit.client.Response> {

    final ServerApiClient2 client;

    CreateCampaignToResponse(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public retrofit.client.Response call(Response response) {
        return toClientResponse(response);
    }

    public retrofit.client.Response toClientResponse(Response response) {
        return ServerApiClient2.toRetrofitResponse(response);
    }

}
