/*
 * Turns a response body string into a ServerVariationGroup through the given Retrofit Converter,
 * logging the raw body first when the service's log level is FULL or higher. Any failure in
 * logging or conversion is rethrown as an unexpected RetrofitError for url.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class UpdateVariationGroupParseBody implements Func1 {
    final ServerApiClient2 service;
    final Converter converter;
    final String url;

    UpdateVariationGroupParseBody(ServerApiClient2 service, Converter converter, String url) {
        this.service = service;
        this.converter = converter;
        this.url = url;
    }

    @Override
    public Object call(Object o) {
        return parseVariationGroup((String) o);
    }

    public ServerVariationGroup parseVariationGroup(String body) {
        try {
            // Compares enum ordinals, so this holds for FULL and for any level declared after it.
            if (service.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) {
                service.logger.log(body);
            }
            Type type = new VariationGroupType(this).getType();
            ServerVariationGroup parsed = (ServerVariationGroup) converter.fromBody(new ServerApiClient2.StringTypedInput(body), type);
            return parsed;
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url,e);
        }
    }
}
