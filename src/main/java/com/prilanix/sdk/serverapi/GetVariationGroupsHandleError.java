package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.EditableVariationGroups;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

/**
 * Error mapper for the variation-groups stream. With a handler set, failures end the stream empty
 * unless the handler returns a throwable, which is emitted as the error.
 */
class GetVariationGroupsHandleError implements Func1<Throwable, Observable<EditableVariationGroups>> {
   final String url;
   final ServerApiClient2 api;

   GetVariationGroupsHandleError(ServerApiClient2 api, String url) {
      this.api = api;
      this.url = url;
   }

   @Override public Observable<EditableVariationGroups> call(Throwable error) {
      return handleVariationGroupsError(error);
   }

   public Observable<EditableVariationGroups> handleVariationGroupsError(Throwable error) {
      RetrofitError retrofitError;
      // Other errors are wrapped with this URL so the handler always receives a RetrofitError.
      if (error instanceof RetrofitError) {
         retrofitError = (RetrofitError) error;
      } else {
         retrofitError = RetrofitError.unexpectedError(url, error);
      }

      if (api.errorHandler == null) {
         // Re-emits the original throwable, not the wrapped RetrofitError.
         return Observable.<EditableVariationGroups>error(error);
      } else {
         // once the handler has seen the error, the stream errors with its result, or completes empty if null
         final Throwable e = api.errorHandler.handleError(retrofitError);
         if (e != null) {
            return Observable.<EditableVariationGroups>error(e);
         }
         return Observable.empty();
      }
   }
}
