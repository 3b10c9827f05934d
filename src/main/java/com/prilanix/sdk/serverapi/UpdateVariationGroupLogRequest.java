/*
 * Raw Func1 logging step for variation-group requests. When the client's log level enables
 * logging, the request returned by the client's logRequest goes downstream in place of the input;
 * otherwise the input passes through unchanged.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class UpdateVariationGroupLogRequest implements Func1 {
    final ServerApiClient2 service;
    final String url;
    UpdateVariationGroupLogRequest(ServerApiClient2 service, String url) {
        this.service = service;
        this.url = url;
    }
    @Override
    public Object call(Object o) {
        return logRequest((Request) o);
    }

    public Request logRequest(Request httpReq) {
        System.out.println("retrofit: log");
        if (service.logLevel.log()) {
            try {
                return service.logRequest("HTTP", httpReq, url);
            } catch (IOException e) {
                // An IOException while logging becomes an unexpected RetrofitError tagged with the
                // request's own URL, not the stored url field.
                throw RetrofitError.unexpectedError(httpReq.urlString(), e);
            }
        } else {
            return httpReq;
        }
    }
}
