package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class CachedResponseProvider3 implements Func1<Request, Observable<Response>> {
   final ServerApiClient2 api;

   CachedResponseProvider3(ServerApiClient2 api) {
      this.api = api;
   }

   @Override public Observable<Response> call(Request request) {
      return cachedResponse(request);
   }

   /**
    * Observable.create defers the call: nothing is sent until the result is subscribed, and each
    * subscription runs the subscribe logic again.
    */
   public Observable<Response> cachedResponse(Request request) {
      System.out.println("retrofit: responseCachedObs");
      return Observable.create(new ServerApiClient2.CallOnSubscribe(api.httpClient, request));
   }
}
