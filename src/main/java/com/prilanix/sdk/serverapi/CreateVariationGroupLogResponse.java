package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class CreateVariationGroupLogResponse implements Func1<Response, String> {

    final ServerApiClient2 api;
    final String url;

    CreateVariationGroupLogResponse(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public String call(Response response) {
        return readBody(response);
    }

    /**
     * Buffers the whole body as a string and prints its length to standard output. Any read failure
     * becomes an unexpected RetrofitError for url.
     */
    public String readBody(Response response) {
        try {
            // An OkHttp body can be consumed only once, so nothing else may read this response's
            // body.
            String body = response.body().string();
            System.out.println("retrofit: response.body().string() length: " + body.length());
            return body;
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
