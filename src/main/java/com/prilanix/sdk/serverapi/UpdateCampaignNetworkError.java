/*
 * Error-recovery function for the raw response stream of a campaign call. It classifies the
 * failure, builds a matching RetrofitError and hands it to the client's error handler, which
 * decides whether the stream fails or completes empty. Each branch prints a trace line to standard
 * output.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class UpdateCampaignNetworkError implements Func1<Throwable, Observable<Response>> {
   final String url;
   final ServerApiClient2 api;

   UpdateCampaignNetworkError(ServerApiClient2 api, String url) {
      this.api = api;
      this.url = url;
   }

   @Override public Observable<Response> call(Throwable error) {
      return handleResponseError(error);
   }

   public Observable<Response> handleResponseError(Throwable error) {
      System.out.println("retrofit: OnSubscribeResponse.onError(): " + error);
      RetrofitError retrofitError;

      // Classification order: an IOException becomes a network error. A RequestException, the type
      // the after-call steps throw on a failed status, is wrapped in an IOException and also
      // reported as a network error. An existing RetrofitError passes through, and anything else
      // is an unexpected error.
      if (error instanceof IOException) {
         System.out.println("retrofit: OnSubscribeResponse.onError(): is IOException: " + error);
         retrofitError = RetrofitError.networkError(url, (IOException) error);
      } else if (error instanceof RequestException) {
         System.out.println("retrofit: OnSubscribeResponse.onError(): is RequestException: " + error);
         retrofitError = RetrofitError.networkError(url, new IOException((RequestException) error));
      } else if (error instanceof RetrofitError) {
         retrofitError = (RetrofitError) error;
      } else {
         System.out.println("retrofit: OnSubscribeResponse.onError(): not IOException/RequestException: " + error);
         retrofitError = RetrofitError.unexpectedError(url, error);
      }

      // notify handleError
      if (api.errorHandler == null) {
         // Without a handler the raw throwable is re-emitted, so the RetrofitError built above is
         // used only when a handler exists.
         return Observable.<Response>error(error);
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
