/*
 * Parses a variation-group response body: the string may be logged, is wrapped in a
 * StringTypedInput, and is decoded by the injected Converter against the Type that
 * VariationGroupType2 provides.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class GetVariationGroupParseBody implements Func1<String, ServerVariationGroup> {

    final ServerApiClient2 api;
    final Converter converter;
    final String url;

    GetVariationGroupParseBody(ServerApiClient2 api, Converter converter,
                          String url) {
        this.api = api;
        this.converter = converter;
        this.url = url;
    }

    @Override
    public ServerVariationGroup call(String responseBody) {
        return parseVariationGroup(responseBody);
    }

    public ServerVariationGroup parseVariationGroup(String responseBody) {
        try {
            // The full body is logged only at FULL or at any level declared after it in the enum.
            if (api.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) {
                api.logger.log(responseBody);
            }
            Type type = new VariationGroupType2(this).getType();
            return (ServerVariationGroup) converter.fromBody(new ServerApiClient2.StringTypedInput(responseBody), type);
        } catch (Exception e) {
            // Conversion errors, logger errors and a cast to the wrong type all leave as one
            // unexpected RetrofitError for the stored url.
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
