package com.prilanix.sdk.serverapi;

import retrofit.RetrofitError;

import rx.functions.Func1;

class UpdateVariationGroupLogResponse implements Func1 {
    final ServerApiClient2 service;
    final String url;
    UpdateVariationGroupLogResponse(ServerApiClient2 service, String url) {
        this.service = service;
        this.url = url;
    }
    @Override
    public Object call(Object o) {
        return readBody((com.squareup.okhttp.Response) o);
    }
    public String readBody(com.squareup.okhttp.Response response) {
        try {
            // Reads the whole body into memory. The body can be read only once, so later stages
            // must use this string.
            String body = response.body().string(); // I am only passing it as a string.
            // Its length is printed to stdout on every call, whatever the log level.
            System.out.println("retrofit: response.body().string() length: " + body.length());
            return body;
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url,e);
        }
    }
}
