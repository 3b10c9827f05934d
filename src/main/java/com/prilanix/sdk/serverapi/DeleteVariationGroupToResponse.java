/*
 * Maps an OkHttp response to a Retrofit client Response using ServerApiClient2's static
 * conversion; the untyped input is cast, so any other type throws ClassCastException.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class DeleteVariationGroupToResponse implements Func1 {
    final ServerApiClient2 service;
    DeleteVariationGroupToResponse(ServerApiClient2 service) {
        this.service = service;
    }
    @Override
    public Object call(Object t) {
        return toClientResponse((com.squareup.okhttp.Response) t);
    }

    public retrofit.client.Response toClientResponse(com.squareup.okhttp.Response okRespApProblemRespAdapter) {
        return ServerApiClient2.toRetrofitResponse(okRespApProblemRespAdapter);
    }
}
