/*
 * Reads the whole OkHttp response body into a String for the parsing steps and prints only its
 * length to standard output.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class DeleteCampaignLogResponse implements Func1<Response, String> {
   final ServerApiClient2 api;
   final String url;

   DeleteCampaignLogResponse(ServerApiClient2 api, String url) {
      this.api = api;
      this.url = url;
   }

   @Override public String call(Response response) {
      return readBody(response);
   }

   public String readBody(Response response) {
      // OkHttp's string() consumes the body, so it can be read only once. Any failure here,
      // including a missing body, is rethrown as an unexpected RetrofitError for url.
      try {
         String string = response.body().string();
         System.out.println("retrofit: response.body().string() length: " + string.length());
         return string;
      } catch (Exception e) {
         throw RetrofitError.unexpectedError(url, e);
      }
   }
}
