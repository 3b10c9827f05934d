/*
 * Logging step for the outgoing campaign request: when the client's log level enables logging, the
 * request returned by the client's logRequest replaces the input; otherwise the input is passed on
 * unchanged.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class GetCampaignLogRequest implements Func1<Request, Request> {

    final ServerApiClient2 client;
    final String url;

    GetCampaignLogRequest(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public Request call(Request response) {
        return logRequest(response);
    }

    public Request logRequest(Request request) {
        System.out.println("retrofit: log");
        // r holds the input request, which is the one logged and whose URL labels an I/O failure.
        final Request r = request;
        if (client.logLevel.log()) {
            try {
                request = client.logRequest("HTTP", r, url);
            } catch (IOException e) {
                throw RetrofitError.unexpectedError(r.urlString(), e);
            }
        }
        return request;
    }
}
