/*
 * Filter predicate that drops null BaseResponse values produced by parsing, so later operators
 * receive only parsed objects.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import rx.functions.Func1;

class DeleteCampaignNotNull implements Func1<BaseResponse, Boolean> {
   final ServerApiClient2 api;

   DeleteCampaignNotNull(ServerApiClient2 api) {
      this.api = api;
   }

   @Override public Boolean call(BaseResponse baseResponse) {
      return isResponseNotNull(baseResponse);
   }

   public Boolean isResponseNotNull(BaseResponse baseResponse) {
      return baseResponse != null;
   }
}
