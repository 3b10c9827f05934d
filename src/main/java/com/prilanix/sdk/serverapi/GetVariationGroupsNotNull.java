/*
 * Predicate that passes only non-null parsed variation groups. A converter result of null
 * therefore gives no item, so null is never sent downstream.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.EditableVariationGroups;

import rx.functions.Func1;

class GetVariationGroupsNotNull implements Func1<EditableVariationGroups, Boolean> {
   final ServerApiClient2 api;

   GetVariationGroupsNotNull(ServerApiClient2 api) {
      this.api = api;
   }

   @Override public Boolean call(EditableVariationGroups variationGroups) {
      return isNotNull(variationGroups);
   }

   public Boolean isNotNull(EditableVariationGroups variationGroups) {
      return variationGroups != null;
   }
}
