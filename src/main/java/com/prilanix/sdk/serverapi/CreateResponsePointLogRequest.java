/*
 * Pass-through request step. When the client's log level enables logging, the request is replaced
 * by the one the client's logRequest returns, tagged HTTP and given url.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class CreateResponsePointLogRequest implements Func1<Request, Request> {

    final ServerApiClient2 api;
    final String url;


    CreateResponsePointLogRequest(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Request call(Request request) {
        return logRequest(request);
    }

    public Request logRequest(Request request) {
        System.out.println("retrofit: log");

        if (api.logLevel.log()) {
            try {
                request = api.logRequest("HTTP", request, url);
            } catch (IOException ignore) {
                throw RetrofitError.unexpectedError(request.urlString(), ignore);
            }
        }

        return request;
    }

}
