/*
 * Converts a variation-group body string into a ServerVariationGroup using the supplied Retrofit
 * Converter.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class CreateVariationGroupParseBody implements Func1<String, ServerVariationGroup> {

    final ServerApiClient2 api;
    final Converter converter;
    final String url;

    CreateVariationGroupParseBody(ServerApiClient2 api, Converter converter,
                             String url) {
        this.api = api;
        this.converter = converter;
        this.url = url;
    }

    @Override
    public ServerVariationGroup call(String body) {
        return parseBody(body);
    }

    public ServerVariationGroup parseBody(String body) {
        try {
            // The body is logged only when the log level's ordinal is at or above FULL, so lower
            // levels never print it.
            if (api.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) {
                api.logger.log(body);
            }
            // A type token built around this instance supplies the target type. The string is
            // wrapped as typed input for fromBody.
            Type type = new VariationGroupBodyType(this).getType();
            return (ServerVariationGroup) converter.fromBody(new ServerApiClient2.StringTypedInput(body), type);
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
