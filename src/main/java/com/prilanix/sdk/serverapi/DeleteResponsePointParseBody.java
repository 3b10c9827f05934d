/*
 * Turns a response body string into a BaseResponse with the given Retrofit Converter, after
 * optionally logging the raw text through the client's logger.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class DeleteResponsePointParseBody implements Func1<String, BaseResponse> {

    final ServerApiClient2 client;
    final Converter converter;
    final String url;

    DeleteResponsePointParseBody(ServerApiClient2 client, Converter converter, String url) {
        this.client = client;
        this.converter = converter;
        this.url = url;
    }

    @Override
    public BaseResponse call(String bodyString) {
        return parseBaseResponse(bodyString);
    }

    public BaseResponse parseBaseResponse(final String bodyString) {
        // Any failure in logging, type lookup or conversion is rethrown as an unexpected
        // RetrofitError for url. This includes a ClassCastException when the converter returns
        // something that is not a BaseResponse.
        try {
            // The body is logged only at log levels whose ordinal is at least that of FULL, so
            // lower levels never print response contents.
            if (client.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) {
                client.logger.log(bodyString);
            }

            /* Infer the type information representing the return object for conversion. */
            Type baseResponseType = new BaseResponseParserType(this).getType();

            /* Create a typed input from the read body. */
            ServerApiClient2.StringTypedInput stringTypedInput = new ServerApiClient2.StringTypedInput(bodyString);

            /* Convert the object from the read body. */
            BaseResponse baseResponse = (BaseResponse) converter.fromBody(stringTypedInput, baseResponseType);
            return baseResponse;

        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
