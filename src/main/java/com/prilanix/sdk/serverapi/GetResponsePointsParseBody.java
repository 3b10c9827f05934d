/*
 * Decodes a response body string into EditableResponsePoints with the injected Converter, using a
 * Type built by EditableResponsePointsType and a StringTypedInput wrapped around the text.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.EditableResponsePoints;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class GetResponsePointsParseBody implements Func1<String, EditableResponsePoints> {

    final ServerApiClient2 api;
    final Converter converter;
    final String url;


    GetResponsePointsParseBody(ServerApiClient2 api, Converter converter, String url) {
        this.api = api;
        this.converter = converter;
        this.url = url;
    }

    @Override
    public EditableResponsePoints call(String bodyStr) {
        return parsePoints(bodyStr);
    }

    public EditableResponsePoints parsePoints(String bodyStr) {
        try {

            // Body text is logged only at FULL or a level declared after it; the if has no braces
            // and covers just the log call.
            if (api.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal())
                api.logger.log(bodyStr);

            Type type = new EditableResponsePointsType(this).getType();
            Object result = converter.fromBody(new ServerApiClient2.StringTypedInput(bodyStr), type);
            return (EditableResponsePoints) result;
        } catch (Exception ex) {
            // Every failure, whether from logging, conversion or the cast, leaves as an unexpected
            // RetrofitError for the stored url.
            throw RetrofitError.unexpectedError(url, ex);
        }
    }

}
