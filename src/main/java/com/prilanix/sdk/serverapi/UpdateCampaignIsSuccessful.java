/*
 * Filter predicate on the body string read from the response. It returns true for any non-null
 * string, empty included, so only a null body is dropped.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class UpdateCampaignIsSuccessful implements Func1<String, Boolean> {
   final ServerApiClient2 api;

   UpdateCampaignIsSuccessful(ServerApiClient2 api) {
      this.api = api;
   }

   @Override public Boolean call(String requestCachedControl) {
      return isNotNull(requestCachedControl);
   }

   public Boolean isNotNull(String requestCachedControl) {
      return requestCachedControl != null;
   }
}
