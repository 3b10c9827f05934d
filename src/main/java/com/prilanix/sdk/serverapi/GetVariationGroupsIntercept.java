/*
 * Lets the configured RequestInterceptor edit an outgoing variation-groups request: the request is
 * wrapped in a mutable facade, the interceptor changes the facade, and a new request is built from
 * it. A SimpleRequestInterceptor also receives the client's profiler.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

import rx.functions.Func1;

class GetVariationGroupsIntercept implements Func1<Request, Request> {
   final ServerApiClient2 api;
   final RequestInterceptor interceptor;

   GetVariationGroupsIntercept(ServerApiClient2 api, RequestInterceptor interceptor) {
      this.api = api;
      this.interceptor = interceptor;
   }

   @Override public Request call(Request request) {
      return interceptRequest(request);
   }

   public Request interceptRequest(Request request) {
      System.out.println("retrofit: myRequestInterceptor");
      // The facade is built from the incoming request, and build3 turns it back into the request
      // that moves on down the stream.
      final ServerApiClient2.RequestFacadeImpl requestFacade = new ServerApiClient2.RequestFacadeImpl(request);
      if (interceptor instanceof Retrofit.SimpleRequestInterceptor) {
         ((Retrofit.SimpleRequestInterceptor) interceptor).intercept(api.profiler, requestFacade);
      } else {
         interceptor.intercept(requestFacade);
      }
      return requestFacade.build3();
   }
}
