/*
 * Reads the whole body of an OkHttp response into a String that is passed on down the chain.
 */
package com.prilanix.sdk.serverapi;

import retrofit.RetrofitError;

import rx.functions.Func1;

class DeleteVariationGroupLogResponse implements Func1 {
    final ServerApiClient2 service;
    final String url;
    DeleteVariationGroupLogResponse(ServerApiClient2 service, String url) {
        this.service = service;
        this.url = url;
    }
    @Override
    public Object call(Object o) {
        return readString((com.squareup.okhttp.Response) o);
    }
    /**
     * string() reads the body to its end, so the body is consumed here; any failure, including a
     * null body, is rethrown as an unexpected RetrofitError carrying the stored url, not the
     * response's URL.
     */
    public String readString(com.squareup.okhttp.Response response) {
        try {
            String body = response.body().string();
            // Its length is printed to stdout on every call, whatever the log level.
            System.out.println("retrofit: response.body().string() length: " + body.length());
            return body;
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
