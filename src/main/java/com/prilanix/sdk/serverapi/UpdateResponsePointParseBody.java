/*
 * Turns the response-point body string into a ServerResponsePoint using the client's Retrofit
 * converter, logging the raw body first at the FULL log level. Any failure, including the cast of
 * the converter's result, is rethrown as an unexpected RetrofitError carrying this call's URL.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class UpdateResponsePointParseBody implements Func1<String, ServerResponsePoint> {


    final ServerApiClient2 client;
    final Converter converter;
    final String url;

    UpdateResponsePointParseBody(ServerApiClient2 client, Converter converter, String url) {
        this.client = client;
        this.converter = converter;
        this.url = url;
    }

    @Override
    public ServerResponsePoint call(String bodyString) {
        return parseServerPointString(bodyString);
    }

    public ServerResponsePoint parseServerPointString(final String bodyString) {
        try {
            // The ordinal comparison passes only for FULL, the last LogLevel; BASIC or HEADERS
            // leave the body unlogged.
            if (client.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) {
                client.logger.log(bodyString);
            }

            /* Infer the type information representing the return object for conversion. */
            Type returnObjectType = new ServerPointStringParserType(this).getType();

            /* Create a typed input from the read body. */
            ServerApiClient2.StringTypedInput typedInput = new ServerApiClient2.StringTypedInput(bodyString);

            /* Convert the object from the read body. */
            ServerResponsePoint serverResponsePoint = (ServerResponsePoint) converter.fromBody(typedInput, returnObjectType);

            return serverResponsePoint;

        } catch (Exception e) {
            // Because this is a RetrofitError, error functions that check for that type, such as
            // UpdateResponsePointHandleError, keep it as it is rather than wrapping it again.
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
