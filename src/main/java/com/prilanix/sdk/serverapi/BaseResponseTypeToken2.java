/*
 * Captures BaseResponse as a generic type token and keeps the DeleteCampaignParseBody parser
 * passed to its constructor.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import retrofit.http.TypeToken;

class BaseResponseTypeToken2 extends TypeToken<BaseResponse> {
   final DeleteCampaignParseBody parser;

   BaseResponseTypeToken2(DeleteCampaignParseBody parser) {
      this.parser = parser;
   }
}
