/*
 * Converts the body string into a ServerCampaign using the client's Retrofit converter, after
 * optionally logging the raw body.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerCampaign;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class UpdateCampaignParseBody implements Func1<String, ServerCampaign> {

    final ServerApiClient2 client;
    final Converter converter;
    final String url;

    UpdateCampaignParseBody(ServerApiClient2 client, Converter converter, String url) {
        this.client = client;
        this.converter = converter;
        this.url = url;
    }

    @Override
    public ServerCampaign call(String s) {
        return parseServerCampaign(s);
    }

    public ServerCampaign parseServerCampaign(String s1) {
        try {
            // Because FULL is the last LogLevel by ordinal, only FULL logs the body; lower levels
            // such as BASIC or HEADERS skip it.
            if (client.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) {
                client.logger.log(s1);
            }
            // The target Type comes from ServerCampaignTypeTokenB, and the string is wrapped as a
            // TypedInput so the converter reads it like a network body. Any exception, including a
            // failed cast, becomes an unexpected RetrofitError for the URL.
            Type type = new ServerCampaignTypeTokenB(this).getType();
            return (ServerCampaign) converter.fromBody(new ServerApiClient2.StringTypedInput(s1), type);
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }

}
