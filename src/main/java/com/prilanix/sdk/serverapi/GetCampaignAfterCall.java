/*
 * Side-effect check on each OkHttp response of the campaign call: a status outside 200–299 becomes
 * a RetrofitError HTTP error built from the converted Retrofit response.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class GetCampaignAfterCall implements Action1<Response> {

    final ServerApiClient2 client;

    GetCampaignAfterCall(ServerApiClient2 client) {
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
            // With no handler the error is thrown inside a RequestException; otherwise the handler
            // is called, its result is ignored, and the response continues.
            if (client.errorHandler == null) {
                throw new RequestException(response.request(), error);
            }
            client.errorHandler.handleError(error);
        }
    }
    
}
