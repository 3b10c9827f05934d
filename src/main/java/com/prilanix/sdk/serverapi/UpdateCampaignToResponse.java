/*
 * Maps a raw OkHttp response to Retrofit's client Response through
 * ServerApiClient2.toRetrofitResponse. The after-call steps use the same conversion when they
 * build HTTP errors.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import rx.functions.Func1;

class UpdateCampaignToResponse implements Func1<Response, retrofit.client.Response> {
   final ServerApiClient2 api;

   UpdateCampaignToResponse(ServerApiClient2 api) {
      this.api = api;
   }

   @Override public retrofit.client.Response call(Response response) {
      return toClientResponse(response);
   }

   public retrofit.client.Response toClientResponse(Response response) {
      return ServerApiClient2.toRetrofitResponse(response);
   }
}
