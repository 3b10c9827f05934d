/*
 * Reads the whole campaign response body into a String and prints its length to stdout.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class GetCampaignLogResponse implements Func1<Response, String> {

    final ServerApiClient2 client;
    final String url;

    GetCampaignLogResponse(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public String call(Response response) {
        return readBody(response);
    }

    public String readBody(Response response) {
        // The body is read to its end here, so it is consumed; any failure, including a null body,
        // becomes an unexpected RetrofitError for the stored url.
        try {
            String s = response.body().string();
            System.out.println("retrofit: response.body().string() length: " + s.length());
            return s;
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
