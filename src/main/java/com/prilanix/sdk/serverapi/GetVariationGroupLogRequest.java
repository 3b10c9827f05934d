/*
 * Optional request-logging step for the variation-group call; the stored tag goes to the client's
 * logRequest as its third argument, and a trace line is printed to standard output on every call
 * at any level.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

/**
 * Same steps as CreateVariationGroupLogRequest: log only when logLevel.log() is true, and pass on whatever request
 * logRequest returns.
 */
class GetVariationGroupLogRequest implements Func1<Request, Request> {


    final ServerApiClient2 api;
    final String tag;

    GetVariationGroupLogRequest(ServerApiClient2 api, String tag) {
        this.api = api;
        this.tag = tag;
    }

    @Override
    public Request call(Request request) {
        return logHttpRequest(request);
    }

    public Request logHttpRequest(Request request) {
        System.out.println("retrofit: log");
        if (api.logLevel.log()) {
            try {
                request = api.logRequest("HTTP", request, tag);
            } catch (IOException e) {
                // Here request still holds the input because the assignment did not complete, so
                // its URL labels the unexpected error.
                throw RetrofitError.unexpectedError(request.urlString(), e);
            }
        }
        return request;
    }
}
