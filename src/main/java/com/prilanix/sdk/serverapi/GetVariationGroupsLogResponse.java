/*
 * Reads the whole okhttp response body into a String, the step between getting a response and
 * parsing it.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class GetVariationGroupsLogResponse implements Func1<Response, String> {
   final ServerApiClient2 api;
   final String url;

   GetVariationGroupsLogResponse(ServerApiClient2 api, String url) {
      this.api = api;
      this.url = url;
   }

   @Override public String call(Response response) {
      return readBody(response);
   }

   public String readBody(Response response) {
      // string() uses up the okhttp body, so it can be read only once; later steps must work from
      // the returned String.
      try {
         // okhttp's ResponseBody
         String string = response.body().string();
         System.out.println("retrofit: response.body().string() length: " + string.length());
         return string;
      } catch (Exception e) {
         // Catching Exception also covers a null body, which fails with a NullPointerException and
         // is wrapped as an unexpected error for this call's url.
         throw RetrofitError.unexpectedError(url, e);
      }
   }
}
