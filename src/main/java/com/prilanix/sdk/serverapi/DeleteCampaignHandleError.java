package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

/**
 * Error mapper for the BaseResponse stream. With a handler set, failures end the stream with the
 * handler's throwable, or empty if it returns none.
 */
class DeleteCampaignHandleError implements Func1<Throwable, Observable<BaseResponse>> {
   final String url;
   final ServerApiClient2 api;

   DeleteCampaignHandleError(ServerApiClient2 api, String url) {
      this.api = api;
      this.url = url;
   }

   @Override public Observable<BaseResponse> call(Throwable error) {
      return handleBaseResponseError(error);
   }

   public Observable<BaseResponse> handleBaseResponseError(Throwable error) {
      RetrofitError retrofitError;
      // Other errors are wrapped with this URL so the handler always receives a RetrofitError.
      if (error instanceof RetrofitError) {
         retrofitError = (RetrofitError) error;
      } else {
         retrofitError = RetrofitError.unexpectedError(url, error);
      }

      if (api.errorHandler == null) {
         // Re-emits the original throwable, not the wrapped one.
         return Observable.<BaseResponse>error(error);
      } else {
         // once the handler has seen the error, the stream errors with its result, or completes empty if null
         final Throwable e = api.errorHandler.handleError(retrofitError);
         if (e != null) {
            return Observable.error(e);
         }
         return Observable.empty();
      }
   }
}
