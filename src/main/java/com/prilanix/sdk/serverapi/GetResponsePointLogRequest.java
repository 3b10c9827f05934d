/*
 * Rx map step that runs each request through the client's logging when enabled, raising I/O
 * failures as unchecked RetrofitErrors.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class GetResponsePointLogRequest implements Func1<Request, Request> {

    final ServerApiClient2 client;
    final String url;

    GetResponsePointLogRequest(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public Request call(Request request) {
        return logRequest(request);
    }

    public Request logRequest(Request request) {
        System.out.println("retrofit: log");
        // Logging runs only when the level enables it. client.logRequest may return a different
        // Request, which replaces the input.
        if (client.logLevel.log()) {
            try {
                // url fills the third argument, where the file-list variant passes its log tag.
                request = client.logRequest("HTTP", request, url);
            } catch (IOException e1) {
                // request still holds the input here because the failed assignment never
                // completed, so the error names the original URL.
                Request finalRequest = request;
                throw RetrofitError.unexpectedError(finalRequest.urlString(), e1);
            }
        }
        return request;
    }
}
