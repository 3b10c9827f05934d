/*
 * Checks each response of the delete-variation-group call and turns a non-successful status into
 * an HTTP RetrofitError. Without an error handler, that error is thrown as a RequestException;
 * with one, it is reported to the handler.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class DeleteVariationGroupAfterCall implements Action1 {
    final ServerApiClient2 service;
    DeleteVariationGroupAfterCall(ServerApiClient2 service) {
        this.service = service;
    }
    @Override
    public void call(Object o) {
        // The raw Action1 receives an Object, so this cast fails with a ClassCastException if
        // anything other than an OkHttp Response is passed in.
        checkStatus((Response) o);
    }
    public void checkStatus(com.squareup.okhttp.Response response) {
        if (!response.isSuccessful()) {
            retrofit.client.Response clientResponse = ServerApiClient2.toRetrofitResponse(response);
            RetrofitError error = RetrofitError.httpError(response.request().urlString(), clientResponse, null, null);
            if (service.errorHandler == null) {
                throw new RequestException(response.request(), error);
            } else {
                service.errorHandler.handleError(error);
            }
        }
    }
}
