/*
 * Turns an okhttp login Response into a retrofit.client.Response through the shared static
 * toRetrofitResponse, the same conversion the after-call check uses when it builds an HTTP error.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

class LoginToResponse implements Func1<Response, retrofit.client.Response> {

    final ServerApiClient2 client;

    LoginToResponse(ServerApiClient2 client) {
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
