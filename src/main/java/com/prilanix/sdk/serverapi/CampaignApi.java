/*
 * Declares campaign-fetching endpoints as abstract methods for a Retrofit-style adapter; both hit
 * /fetch with a User-Agent header and Site_ID query and return AvailableCampaigns.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.httpclient.impl.SdkHttpClient;
import com.prilanix.sdk.serverapi.models.ServerVisitData;
import com.prilanix.sdk.serverapi.responses.AvailableCampaigns;

import java.util.List;

import retrofit.RestAdapter;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Retrofit;

@Retrofit.Headers({"SDK: 1.0"})
@Retrofit.LogLevel(RestAdapter.LogLevel.FULL)
@Retrofit.OkHttpClient(SdkHttpClient.class)
public abstract class CampaignApi {

    @GET("/fetch")
    // Synchronous
    public abstract
    AvailableCampaigns fetchCampaigns(@Retrofit.Header("User-Agent") String userAgent, @Retrofit.Query("Site_ID") String siteId);


    // Same path and parameters as the GET call, but POST so that the visit list can be sent as the
    // request body.
    @POST("/fetch")
    // Synchronous
    public abstract
    AvailableCampaigns fetchCampaignsWithVisits(@Retrofit.Header("User-Agent") String userAgent, @Retrofit.Query("Site_ID") String siteId, @Retrofit.Body List<ServerVisitData> visits);
}
