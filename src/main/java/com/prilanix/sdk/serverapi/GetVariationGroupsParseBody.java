/*
 * Converts the response body string into EditableVariationGroups with the supplied Converter. When
 * the log level is FULL or higher, the raw body is logged first. Any failure becomes an unexpected
 * RetrofitError for the call's url.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.EditableVariationGroups;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class GetVariationGroupsParseBody implements Func1<String, EditableVariationGroups> {
   final ServerApiClient2 api;
   final Converter converter;
   final String url;

   GetVariationGroupsParseBody(ServerApiClient2 api, Converter converter, String url) {
      this.api = api;
      this.converter = converter;
      this.url = url;
   }

   @Override public EditableVariationGroups call(String body) {
      return parseVariationGroups(body);
   }

   public EditableVariationGroups parseVariationGroups(String body) {
      try {
         // Because the check compares ordinals, FULL and any level declared after it log the whole
         // body, while lower levels skip it.
         if (api.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) api.logger.log(body);
         // The type token supplies the Type that tells the converter what to build. If the
         // converter returns another class, the cast fails and is wrapped below like any other
         // exception.
         Type type = new EditableVariationGroupsTypeToken(this).getType();
         return (EditableVariationGroups) converter.fromBody(new ServerApiClient2.StringTypedInput(body), type);
      } catch (Exception e) {
         throw RetrofitError.unexpectedError(url, e);
      }
   }
}
