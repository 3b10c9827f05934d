/*
 * Converts an OkHttp Response into a retrofit.client.Response by delegating to
 * ServerApiClient2.toRetrofitResponse. The after-call step uses the same conversion when it builds
 * an HTTP error from a failed status.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

class DeleteResponsePointToResponse implements Func1<Response, retrofit.client.Response> {
            final ServerApiClient2 client;

            DeleteResponsePointToResponse(ServerApiClient2 client) {
                this.client = client;
            }

            @Override
            public retrofit.client.Response call(Response okResponse) {
                return toClientResponse(okResponse);
            }

            public retrofit.client.Response toClientResponse(Response okResponse) {
                return ServerApiClient2.toRetrofitResponse(okResponse);
            }
        }
