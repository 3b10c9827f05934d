/*
 * Converts an OkHttp Response into Retrofit's client Response by delegating to
 * ServerApiClient2.toRetrofitResponse; call() casts its argument, so it accepts only OkHttp
 * responses.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

class UpdateVariationGroupToResponse implements Func1 {
    final ServerApiClient2 service;
    UpdateVariationGroupToResponse(ServerApiClient2 service) {
        this.service = service;
    }

    @Override
    public Object call(Object o) {
        return toClientResponse((Response) o);
    }
    public retrofit.client.Response toClientResponse(Response response) {
        return ServerApiClient2.toRetrofitResponse(response);
    }
}
