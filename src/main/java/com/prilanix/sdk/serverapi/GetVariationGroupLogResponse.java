/*
 * Drains an OkHttp response body into a String for the variation-group stream and prints the body
 * length to standard output.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

/**
 * This exists to read the body of the response.
 */
class GetVariationGroupLogResponse implements Func1<Response, String> {

    final ServerApiClient2 api;
    final String url;

    GetVariationGroupLogResponse(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public String call(Response response) {
        return readBody(response);
    }

    public String readBody(Response response) {
        try {
            // string() consumes the body, so it can be read only once; a null body or a read
            // failure is rethrown as an unexpected RetrofitError for the stored url.
            String body = response.body().string();
            System.out.println("retrofit: response.body().string() length: " + body.length());
            return body;
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
