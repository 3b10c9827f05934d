/*
 * Runs raw body text through the supplied Retrofit converter and casts the result to
 * EditableCampaigns. Any failure in that path, including one while logging the body, surfaces as
 * an unexpected Retrofit error for the stored URL.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.EditableCampaigns;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;
import retrofit.mime.TypedInput;

import rx.functions.Func1;

/**
 * Parses a response body into {@link EditableCampaigns}.
 */
class GetCampaignsParseBody implements Func1<String, EditableCampaigns>
{
    final ServerApiClient2 client;
    final Converter converter;
    final String url;


    GetCampaignsParseBody(final ServerApiClient2 client, final Converter converter, final String url)
    {
        this.client = client;
        this.converter = converter;
        this.url = url;
    }


    @Override
    public EditableCampaigns call(final String bodyString)
    {
        return parseCampaigns(bodyString);
    }


    public EditableCampaigns parseCampaigns(final String bodyString)
    {
        try
        {
            // Log the raw body when the log level is FULL.
            if (client.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal())
            {
                client.logger.log(bodyString);
            }

            // The converter needs a reflective Type, which is taken here from a CampaignsTypeToken
            // built with this instance.
            Type type = new CampaignsTypeToken(this).getType();
            // The already-read text is wrapped again as a TypedInput because the converter reads
            // from that interface and not from a String.
            TypedInput body = new ServerApiClient2.StringTypedInput(bodyString);
            // A converter result of another type fails this cast with a ClassCastException, which
            // the catch below also wraps.
            EditableCampaigns campaigns = (EditableCampaigns)converter.fromBody(body, type);
            return campaigns;
        }
        catch (Exception e)
        {
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
