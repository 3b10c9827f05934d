/*
 * Reads the create-campaign response body fully into a String, prints its length to standard
 * output and passes the text on to later steps. Reading consumes the body, and any failure is
 * rethrown as an unexpected RetrofitError for the stored url.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class CreateCampaignLogResponse implements Func1<Response, String> {

    final ServerApiClient2 client;
    final String url;

    CreateCampaignLogResponse(ServerApiClient2 client, String url) {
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
