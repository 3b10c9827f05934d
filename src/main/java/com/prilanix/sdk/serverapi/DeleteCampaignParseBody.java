/*
 * Converts a response body string into a BaseResponse with the supplied Retrofit Converter, and
 * may first log the raw body.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class DeleteCampaignParseBody implements Func1<String, BaseResponse> {
   final String url;
   final Converter converter;
   final ServerApiClient2 api;

   DeleteCampaignParseBody(ServerApiClient2 api, Converter converter, String url) {
      this.api = api;
      this.converter = converter;
      this.url = url;
   }

   @Override public BaseResponse call(String json) {
      return parseBaseResponse(json);
   }

   public BaseResponse parseBaseResponse(String string) {
      try {
         // The body is logged only when the log level's ordinal is at least that of FULL; lower
         // levels skip it.
         if (api.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) api.logger.log(string);
         // The target type comes from BaseResponseTypeToken2. Any failure in logging, type lookup
         // or conversion becomes an unexpected RetrofitError for url.
         Type type = new BaseResponseTypeToken2(this).getType();
         return (BaseResponse) converter.fromBody(new ServerApiClient2.StringTypedInput(string), type);
      } catch (Exception e) {
         throw RetrofitError.unexpectedError(url, e);
      }
   }
}
