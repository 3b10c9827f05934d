/*
 * Checks each OkHttp response from the delete-campaign call. When its status is not successful, it
 * converts the response into an HTTP RetrofitError, which is either thrown as a RequestException
 * or passed to the client's error handler.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class DeleteCampaignAfterCall implements Action1<Response> {
   final ServerApiClient2 api;

   DeleteCampaignAfterCall(ServerApiClient2 api) {
      this.api = api;
   }

   @Override public void call(Response response) {
      checkSuccess(response);
   }

   /**
    * A successful response causes no action. With a handler set, the handler's return value is not
    * used, and the method returns normally.
    */
   public void checkSuccess(Response response) {
      if (!response.isSuccessful()) {
         retrofit.client.Response r = ServerApiClient2.toRetrofitResponse(response);
         RetrofitError e = RetrofitError.httpError(response.request().urlString(), r, null, null);
         if (api.errorHandler == null) {
            throw new RequestException(response.request(), e);
         } else {
            api.errorHandler.handleError(e);
         }
      }
   }
}
