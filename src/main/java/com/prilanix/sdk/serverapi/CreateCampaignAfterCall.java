/*
 * Checks each finished create-campaign response and lets successful ones pass. A failed status
 * becomes a Retrofit HTTP error for the request URL. When the client has no error handler, the
 * error is thrown inside a RequestException; otherwise it is given to the handler, whose result is
 * not used, and the response continues.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class CreateCampaignAfterCall implements Action1<Response> {

    final ServerApiClient2 client;

    CreateCampaignAfterCall(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public void call(Response response) {
        reportHttpError(response);
    }

    public void reportHttpError(Response response) {
        if (!response.isSuccessful()) {
            final retrofit.client.Response clientResponse = ServerApiClient2.toRetrofitResponse(response);
            final RetrofitError error = RetrofitError.httpError(response.request().urlString(), clientResponse, null, null);
            if (client.errorHandler == null) {
                throw new RequestException(response.request(), error);
            }
            client.errorHandler.handleError(error);
        }
    }
    
}
