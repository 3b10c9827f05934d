/*
 * Maps an OkHttp response of the campaign call to a Retrofit client Response through
 * ServerApiClient2's static conversion, so later steps can work with Retrofit's type.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

class GetCampaignToResponse implements Func1<Response, retrofit.client.Response> {

    final ServerApiClient2 client;

    GetCampaignToResponse(ServerApiClient2 client) {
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
