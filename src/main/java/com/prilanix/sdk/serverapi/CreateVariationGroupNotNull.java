/*
 * Predicate for RxJava filtering that keeps a parsed ServerVariationGroup only when it is
 * non-null, so a null item is dropped rather than emitted downstream.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import rx.functions.Func1;

class CreateVariationGroupNotNull implements Func1<ServerVariationGroup, Boolean> {
   final ServerApiClient2 api;

   CreateVariationGroupNotNull(ServerApiClient2 api) {
      this.api = api;
   }

   @Override public Boolean call(ServerVariationGroup serverVariationGroup) {
      return isNotNull(serverVariationGroup);
   }

   public Boolean isNotNull(ServerVariationGroup serverVariationGroup) {
      return serverVariationGroup != null;
   }
}
