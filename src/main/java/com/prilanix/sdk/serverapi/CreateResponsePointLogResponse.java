/*
 * Reads a response-point body fully into a string and prints its length to standard output.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class CreateResponsePointLogResponse implements Func1<Response, String> {

    final ServerApiClient2 api;
    final String url;


    CreateResponsePointLogResponse(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public String call(Response okRes) {
        return readBodyString(okRes);
    }

    public String readBodyString(Response okRes) {
        try {
            // string() reads the entire body into memory and declares IOException.
            String bodyString = okRes.body().string(); // throws IOException
            System.out.println("retrofit: response.body().string() length: " + bodyString.length());
            return bodyString;
        } catch (Exception ex) {
            throw RetrofitError.unexpectedError(url, ex);
        }
    }

}
