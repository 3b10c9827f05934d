/*
 * Rx map step turning an OkHttp response from the file-list chain into Retrofit's client Response.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

class GetFileListToResponse implements Func1<Response, retrofit.client.Response>
{
    final ServerApiClient2 client;


    GetFileListToResponse(final ServerApiClient2 client) {
        this.client = client;
    }


    /**
     * Forwards to toClientResponse without any other work.
     */
    @Override
    public retrofit.client.Response call(final Response cachedResponse) {
        return toClientResponse(cachedResponse);
    }


    /**
     * Delegates to ServerApiClient2.toRetrofitResponse. This class reads and changes no other
     * state.
     */
    public retrofit.client.Response toClientResponse(final Response cachedResponse)
    {
        // Static conversion; the client field plays no part in it.
        retrofit.client.Response response = ServerApiClient2.toRetrofitResponse(cachedResponse);
        return response;
    }
}
