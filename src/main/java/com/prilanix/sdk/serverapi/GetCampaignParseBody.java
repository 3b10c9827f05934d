/*
 * Converts a campaign body String to a ServerCampaign with the supplied Converter, using the Type
 * taken from a ServerCampaignTypeToken.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerCampaign;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class GetCampaignParseBody implements Func1<String, ServerCampaign> {

    final ServerApiClient2 client;
    final Converter converter;
    final String url;

    GetCampaignParseBody(ServerApiClient2 client, Converter converter, String url) {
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
            // The raw body is logged only at level FULL or any level declared after it, because
            // the check compares enum positions.
            if (client.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) {
                client.logger.log(s1);
            }
            Type type = new ServerCampaignTypeToken(this).getType();
            return (ServerCampaign) converter.fromBody(new ServerApiClient2.StringTypedInput(s1), type);
        } catch (Exception e) {
            // Converter failures and a failed cast to ServerCampaign are both rethrown as an
            // unexpected RetrofitError for url.
            throw RetrofitError.unexpectedError(url, e);
        }
    }

}
