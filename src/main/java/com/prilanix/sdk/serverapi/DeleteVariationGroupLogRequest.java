/*
 * Logging step for an outgoing OkHttp request: when the client's log level enables logging, the
 * request goes through the client's logRequest and the request it returns continues down the
 * chain; otherwise the input passes through unchanged.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class DeleteVariationGroupLogRequest implements Func1 {
    final ServerApiClient2 service;
    final String url;
    DeleteVariationGroupLogRequest(ServerApiClient2 service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public Object call(Object t) {
        return logRequest((Request) t);
    }

    public Request logRequest(Request httpReq) {
        System.out.println("retrofit: log");
        if (service.logLevel.log()) {
            try {
                return service.logRequest("HTTP", httpReq, url);
            } catch (IOException e) {
                // An IOException while logging becomes an unexpected RetrofitError keyed by the
                // request's own URL.
                throw RetrofitError.unexpectedError(httpReq.urlString(), e);
            }
        } else {
            return httpReq;
        }
    }
}
