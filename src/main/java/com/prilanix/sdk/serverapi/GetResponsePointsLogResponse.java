/*
 * Reads the whole body of an OkHttp response into a String and prints the length of that string to
 * standard output.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class GetResponsePointsLogResponse implements Func1<Response, String> {

    final ServerApiClient2 api;
    final String url;


    GetResponsePointsLogResponse(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public String call(Response response) {
        return readBody(response);
    }

    public String readBody(Response response) {
        try {
            // Reading the body consumes it, so this works once per response; any failure,
            // including a missing body, is rethrown as an unexpected RetrofitError tagged with the
            // stored url, not the response's own URL.
            String bodyString = response.body().string(); // throws IOException
            System.out.println("retrofit: response.body().string() length: " + bodyString.length());
            return bodyString;
        } catch (Exception ex) {
            throw RetrofitError.unexpectedError(url, ex);
        }
    }

}
