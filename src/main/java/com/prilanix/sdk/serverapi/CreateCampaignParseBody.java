/*
 * Converts a raw campaign response body string into a CreateCampaignResponse through the supplied
 * Retrofit Converter.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.CreateCampaignResponse;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class CreateCampaignParseBody implements Func1<String, CreateCampaignResponse> {

    final ServerApiClient2 client;
    final Converter converter;
    final String url;

    CreateCampaignParseBody(ServerApiClient2 client, Converter converter, String url) {
        this.client = client;
        this.converter = converter;
        this.url = url;
    }

    @Override
    public CreateCampaignResponse call(String s) {
        return parseCampaignResponse(s);
    }

    public CreateCampaignResponse parseCampaignResponse(String s1) {
        try {
            // Logs the whole body only at FULL or any log level declared after it, comparing enum
            // ordinals.
            if (client.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) {
                client.logger.log(s1);
            }
            // The target type comes from a type token built around this instance. The string is
            // wrapped as typed input so the converter can read it.
            Type type = new CampaignResponseTypeToken(this).getType();
            return (CreateCampaignResponse) converter.fromBody(new ServerApiClient2.StringTypedInput(s1), type);
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }

}
