/*
 * Returns true only for a non-null body string, so it can serve as a filter that drops a missing
 * body before parsing.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class GetVariationGroupsIsSuccessful implements Func1<String, Boolean> {
   final ServerApiClient2 api;

   GetVariationGroupsIsSuccessful(ServerApiClient2 api) {
      this.api = api;
   }

   @Override public Boolean call(String json) {
      return isNotNull(json);
   }

   public Boolean isNotNull(String json) {
      return json != null;
   }
}
