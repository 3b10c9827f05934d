/*
 * Optionally routes a variation-group request through the client's request logger, tagging it HTTP
 * with tag. The logger may return a replacement request, which is then passed on.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class CreateVariationGroupLogRequest implements Func1<Request, Request> {

    final ServerApiClient2 api;
    final String tag;

    CreateVariationGroupLogRequest(ServerApiClient2 api, String tag) {
        this.api = api;
        this.tag = tag;
    }

    @Override
    public Request call(Request request) {
        return logRequest(request);
    }

    public Request logRequest(Request request) {
        System.out.println("retrofit: log");
        if (api.logLevel.log()) {
            try {
                request = api.logRequest("HTTP", request, tag);
            } catch (IOException e) {
                throw RetrofitError.unexpectedError(request.urlString(), e);
            }
        }
        return request;
    }
}
