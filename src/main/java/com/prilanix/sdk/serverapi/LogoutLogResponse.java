/*
 * Reads the logout response body fully into a String for parsing. string() uses up the okhttp
 * body, so it can be read only once.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class LogoutLogResponse implements Func1<Response, String> {

    final ServerApiClient2 client;
    final String url;

    LogoutLogResponse(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public String call(Response response) {
        return readBody(response);
    }

    public String readBody(final Response response) {
        try {
            String bodyString = response.body().string();
            System.out.println("retrofit: response.body().string() length: " + bodyString.length());
            return bodyString;
        } catch (Exception e) {
            // Any failure, including a NullPointerException from an absent body, is rethrown as an
            // unexpected RetrofitError with the logout url.
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
