/*
 * Runs a request through the client's logRequest when the log level enables logging, and returns
 * the request that call gives back. Otherwise the request is returned unchanged.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class DeleteCampaignLogRequest implements Func1<Request, Request> {
   final String url;
   final ServerApiClient2 api;

   DeleteCampaignLogRequest(ServerApiClient2 api, String url) {
      this.api = api;
      this.url = url;
   }

   @Override public Request call(Request request) {
      return logRequest(request);
   }

   public Request logRequest(Request request) {
      System.out.println("retrofit: log");
      if (api.logLevel.log()) {
         try {
            request = api.logRequest("HTTP", request, url);
         } catch (IOException e) {
            throw RetrofitError.unexpectedError(request.urlString(), e);
         }
      }
      return request;
   }
}
