/*
 * Optional logging step for the points request: when the client's log level allows it, the request
 * goes through the client's logRequest, and the request that call returns replaces the input.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class GetResponsePointsLogRequest implements Func1<Request, Request> {

    final ServerApiClient2 api;
    final String url;


    GetResponsePointsLogRequest(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Request call(Request request) {
        return logRequestFlow(request);
    }

    public Request logRequestFlow(Request request) {
        System.out.println("retrofit: log");
        if (api.logLevel.log()) {
            try {
                request = api.logRequest("HTTP", request, url);
            } catch (IOException ignore) {
                // If logRequest throws, the assignment never completes, so request still holds the
                // input and its URL tags the error.
                throw RetrofitError.unexpectedError(request.urlString(), ignore);
            }
        }
        return request;
    }

}
