/*
 * Error-recovery function for the campaign stream. Any throwable is normalised to a RetrofitError
 * and offered to the client's error handler, which decides whether the stream fails or ends
 * quietly.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerCampaign;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class UpdateCampaignHandleError implements Func1<Throwable, Observable<ServerCampaign>> {
   final String url;
   final ServerApiClient2 api;

   UpdateCampaignHandleError(ServerApiClient2 api, String url) {
      this.api = api;
      this.url = url;
   }

   @Override public Observable<ServerCampaign> call(Throwable error) {
      return handleCampaignError(error);
   }

   public Observable<ServerCampaign> handleCampaignError(Throwable error) {
      RetrofitError retrofitError;
      if (error instanceof RetrofitError) {
         retrofitError = (RetrofitError) error;
      } else {
         // Non-Retrofit throwables, such as a converter failure, are wrapped as unexpected errors
         // tagged with this call's URL, so the handler always receives a RetrofitError.
         retrofitError = RetrofitError.unexpectedError(url, error);
      }

      // notify handleError
      if (api.errorHandler == null) {
         // Without a handler, the original throwable is re-emitted, not the wrapper built above.
         return Observable.<ServerCampaign>error(error);
      } else {
         // once the handler has seen the error, the stream errors with its result, or completes empty if null
         Throwable handled = api.errorHandler.handleError(retrofitError);
         if (handled != null) {
            return Observable.error(handled);
         } else {
            return Observable.empty();
         }
      }
   }
}
