/*
 * Reads the whole response-point body into a String for the later filter and parse steps, and
 * prints its length to standard output.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class UpdateResponsePointLogResponse implements Func1<Response, String> {

    final ServerApiClient2 client;
    final String url;

    UpdateResponsePointLogResponse(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public String call(Response response) {
        return readBodyString(response);
    }

    public String readBodyString(final Response response) {
        try {
            // Reading consumes the body, so it cannot be read again after this step. Any failure
            // becomes an unexpected RetrofitError carrying this call's URL.
            String bodyString = response.body().string();
            System.out.println("retrofit: response.body().string() length: " + bodyString.length());
            return bodyString;
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
