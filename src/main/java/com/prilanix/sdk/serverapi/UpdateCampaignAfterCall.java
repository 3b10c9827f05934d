/*
 * Status check run on each raw OkHttp response of a campaign call. A non-2xx status is turned into
 * a Retrofit HTTP error, which is either thrown or passed to the client's error handler.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class UpdateCampaignAfterCall implements Action1<Response> {
   final ServerApiClient2 api;

   UpdateCampaignAfterCall(ServerApiClient2 api) {
      this.api = api;
   }

   // check HTTP Status Code
   @Override public void call(Response response) {
      checkSuccess(response);
   }

   public void checkSuccess(Response response) {
      // check http errors
      if (!response.isSuccessful()) {
         retrofit.client.Response r = ServerApiClient2.toRetrofitResponse(response);
         RetrofitError e = RetrofitError.httpError(response.request().urlString(), r, null, null);
         // With no handler, the error is thrown as a RequestException and the stream fails. With a
         // handler, its return value is ignored and the failed response still continues
         // downstream.
         if (api.errorHandler == null) {
            throw new RequestException(response.request(), e);
         } else {
            api.errorHandler.handleError(e);
         }
      }
   }
}
