/*
 * Turns a prepared OkHttp request into an Observable of its response, backed by
 * ServerApiClient2.CallOnSubscribe on the client's httpClient.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class DeleteCampaignExecute implements Func1<Request, Observable<Response>> {
   final ServerApiClient2 api;

   DeleteCampaignExecute(ServerApiClient2 api) {
      this.api = api;
   }

   @Override public Observable<Response> call(Request request) {
      return cachedResponse(request);
   }

   /**
    * Only the Observable is built here. RxJava invokes the CallOnSubscribe each time a subscriber
    * attaches.
    */
   public Observable<Response> cachedResponse(Request request) {
      System.out.println("retrofit: responseCachedObs");
      return Observable.create(new ServerApiClient2.CallOnSubscribe(api.httpClient, request));
   }
}
