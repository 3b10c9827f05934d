/*
 * When logging is on, the logout request goes through the client's logRequest, and the step
 * carries on with the request that call returns instead of the original.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class LogoutLogRequest implements Func1<Request, Request> {

    final ServerApiClient2 api;
    final String url;


    LogoutLogRequest(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Request call(Request req) {
        return logRequestCall(req);
    }

    public Request logRequestCall(Request req) {
        System.out.println("retrofit: log");
        if (api.logLevel.log()) {
            try {
                req = api.logRequest("HTTP", req, url);
            } catch (IOException ignore) {
                // Func1 cannot throw checked exceptions, so the IOException is rethrown as an
                // unchecked RetrofitError tagged with the request's own url.
                throw RetrofitError.unexpectedError(req.urlString(), ignore);
            }
        }

        return req;
    }

}
