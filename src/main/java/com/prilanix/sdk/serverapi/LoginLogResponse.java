/*
 * Reads the login response body into a String for parsing. string() uses up the okhttp body, so it
 * is read once. Any read failure, including a null body, becomes an unexpected RetrofitError for
 * url.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class LoginLogResponse implements Func1<Response, String> {

    final ServerApiClient2 client;
    final String url;

    LoginLogResponse(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public String call(Response response) {
        return readBody(response);
    }

    public String readBody(Response response) {
        try {
            String s = response.body().string();
            System.out.println("retrofit: response.body().string() length: " + s.length());
            return s;
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
