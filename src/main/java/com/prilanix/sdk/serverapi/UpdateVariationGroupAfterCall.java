/*
 * Status check for variation-group responses, written against the raw Action1 type. A non-2xx
 * response becomes a Retrofit HTTP error that is thrown as a RequestException, or handed to the
 * client's error handler if one is set.
 */
package com.prilanix.sdk.serverapi;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class UpdateVariationGroupAfterCall implements Action1 {
    final ServerApiClient2 service;
    UpdateVariationGroupAfterCall(ServerApiClient2 service) {
        this.service = service;
    }
    @Override
    public void call(Object o) {
        // Because the type is raw, this cast is unchecked: any item that is not an OkHttp Response
        // throws ClassCastException here.
        checkHttpError((com.squareup.okhttp.Response) o);
    }

    public void checkHttpError(com.squareup.okhttp.Response response) {
        if (!response.isSuccessful()) {
            retrofit.client.Response retrofitResponse = ServerApiClient2.toRetrofitResponse(response);
            RetrofitError error = RetrofitError.httpError(response.request().urlString(), retrofitResponse, null, null);
            if (service.errorHandler == null) {
                throw new RequestException(response.request(), error);
            } else {
                service.errorHandler.handleError(error);
            }
        }
    }
}
