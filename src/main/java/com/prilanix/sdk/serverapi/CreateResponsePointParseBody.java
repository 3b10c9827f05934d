/*
 * Deserializes a response-point body string into a ServerResponsePoint with the supplied Retrofit
 * Converter.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class CreateResponsePointParseBody implements Func1<String, ServerResponsePoint> {

    final ServerApiClient2 api;
    final Converter converter;
    final String url;


    CreateResponsePointParseBody(ServerApiClient2 api, Converter converter, String url) {
        this.api = api;
        this.converter = converter;
        this.url = url;
    }

    @Override
    public ServerResponsePoint call(String bodyStr) {
        return parsePoint(bodyStr);
    }

    public ServerResponsePoint parsePoint(String bodyStr) {
        try {

            // The raw body goes to the client's logger only at log levels whose ordinal is at or
            // above FULL.
            if (api.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) api.logger.log(bodyStr);

            // The generic type comes from a type token built around this instance. The string is
            // wrapped as typed input because fromBody reads a TypedInput, not a String.
            Type type = new ServerResponsePointType(this).getType();
            Object asd = converter.fromBody(new ServerApiClient2.StringTypedInput(bodyStr), type);
            return (ServerResponsePoint) asd;
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }

}
