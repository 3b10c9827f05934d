/*
 * Logs each outgoing create-campaign request, passing "HTTP" and the stored url as arguments, but
 * only when the client's log level enables logging. The request returned by client.logRequest
 * replaces the input, and an IOException is rethrown as an unexpected RetrofitError for the
 * request's URL.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class CreateCampaignLogRequest implements Func1<Request, Request> {

    final ServerApiClient2 client;
    final String url;

    CreateCampaignLogRequest(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public Request call(Request response) {
        return logRequest(response);
    }

    public Request logRequest(Request request) {
        System.out.println("retrofit: log");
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
