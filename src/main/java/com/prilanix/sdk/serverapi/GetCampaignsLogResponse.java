/*
 * Reads an OkHttp response body fully into a string and reports any failure to read it as an
 * unexpected Retrofit error for the stored URL.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class GetCampaignsLogResponse implements Func1<Response, String>
{
    final ServerApiClient2 client;
    final String url;


    GetCampaignsLogResponse(final ServerApiClient2 client, final String url) {
        this.client = client;
        this.url = url;
    }


    @Override
    public String call(final Response cachedResponse) {
        return readBody(cachedResponse);
    }


    public String readBody(final Response cachedResponse)
    {
        try
        {
            // string() consumes the body, so later steps must use the returned text rather than
            // read the response again.
            String bodyString = cachedResponse.body().string();
            System.out.println("retrofit: response.body().string() length: " + bodyString.length());
            return bodyString;
        }
        catch (Exception e)
        {
            throw RetrofitError.unexpectedError(url, e);
        }
    }
}
