/*
 * Declares the test-creation REST API as abstract methods whose annotations give the HTTP verb,
 * the path template, the path parameters and the request body. newBuilder hands out a
 * ServerApiClient2.Builder, which is configured through the ServerApiBuilder setters, and its
 * build returns the concrete client. createDefault fills that builder from the PrilaNix context
 * and the SDK log level. Every endpoint except login is marked with AuthTokenInterceptor, so login
 * is the one call meant to run before any credential exists.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.PrilaNix;
import com.prilanix.sdk.serverapi.httpclient.config.AuthTokenInterceptor;
import com.prilanix.sdk.serverapi.httpclient.config.OkHttpClientProvider;
import com.prilanix.sdk.serverapi.httpclient.config.UnauthorizedErrorHandler;
import com.prilanix.sdk.serverapi.models.ServerCampaign;
import com.prilanix.sdk.serverapi.models.ServerResponsePoint;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;
import com.prilanix.sdk.serverapi.models.testcreation.AssignedResponsePoints;
import com.prilanix.sdk.serverapi.models.testcreation.LoginRequest;
import com.prilanix.sdk.serverapi.models.testcreation.NewCampaign;
import com.prilanix.sdk.serverapi.models.testcreation.NewResponsePoint;
import com.prilanix.sdk.serverapi.models.testcreation.NewVariationGroup;
import com.prilanix.sdk.serverapi.responses.BaseResponse;
import com.prilanix.sdk.serverapi.responses.CreateCampaignResponse;
import com.prilanix.sdk.serverapi.responses.testcreation.EditableCampaigns;
import com.prilanix.sdk.serverapi.responses.testcreation.EditableResponsePoints;
import com.prilanix.sdk.serverapi.responses.testcreation.EditableVariationGroups;
import com.prilanix.sdk.serverapi.responses.testcreation.FileListResponse;
import com.prilanix.sdk.serverapi.responses.testcreation.LoginResponse;
import com.squareup.okhttp.OkHttpClient;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.client.Response;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Retrofit;

/**
 * createDefault passes the same header, error handler and client provider type explicitly to the
 * builder, but it uses a different log level from the FULL declared here.
 */
@Retrofit.Headers("SDK: 1.0")
@Retrofit.LogLevel(RestAdapter.LogLevel.FULL)
@Retrofit.ErrorHandler(UnauthorizedErrorHandler.class)
@Retrofit.OkHttpClient(OkHttpClientProvider.class)
public abstract class ServerApi {

    /**
     * Each call creates a new builder instance, typed as the abstract ServerApiBuilder so callers
     * only see the chaining setters and build.
     */
    public static ServerApiBuilder newBuilder() {
        return new ServerApiClient2.Builder();
    }

    public static ServerApi createDefault() {
        // The log level maps SDK DEBUG to HEADERS_AND_ARGS and every other SDK level to NONE. A
        // fresh OkHttpClientProvider is constructed for each default client.
        ServerApi.ServerApiBuilder builder = ServerApi.newBuilder();
        // The endpoint string is looked up from the PrilaNix context once, at build time. Later
        // context changes do not affect this client.
        builder.endpoint(Endpoints.getTestCreationServer(PrilaNix.getContext()))
                .logLevel(
                        PrilaNix.getLogLevel() == PrilaNix.LogLevel.DEBUG ?
                                RestAdapter.LogLevel.HEADERS_AND_ARGS :
                                RestAdapter.LogLevel.NONE
                )
                .client(new OkHttpClientProvider().get())
                .headers("SDK: 1.0")
                .errorHandler(new UnauthorizedErrorHandler());

        // build is called only after every setter in the chain has run, so the returned client
        // sees the full configuration.
        ServerApi serverApi = builder.build();

        return serverApi;
    }

    /**
     * Each setter returns the builder for chaining. build produces the configured ServerApi.
     */
    @Retrofit.Builder
    public static abstract class ServerApiBuilder {

        public abstract ServerApiBuilder endpoint(String endpoint);

        public abstract ServerApiBuilder logLevel(RestAdapter.LogLevel logLevel);

        /**
         * Takes header strings in "Name: value" form, as in the "SDK: 1.0" passed by
         * createDefault.
         */
        public abstract ServerApiBuilder headers(String... headers);

        public abstract ServerApiBuilder client(OkHttpClient client);

        public abstract ServerApiBuilder errorHandler(ErrorHandler errorHandler);

        public abstract ServerApi build();
    }

    /**
     * The LoginRequest is sent as the body of a POST. The same /api/token path is used with DELETE
     * for logout.
     */
    @POST("/api/token")
    public abstract LoginResponse login(@Retrofit.Body LoginRequest loginRequest);

    @DELETE("/api/token")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract BaseResponse logout();

    /**
     * siteId is bound as a String path segment, while campaign, variation group and response point
     * ids are longs.
     */
    @GET("/api/site/{siteId}/campaigns")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract EditableCampaigns getCampaigns(@Retrofit.Path("siteId") String siteId);

    /**
     * Returns a CreateCampaignResponse rather than a ServerCampaign, unlike updateCampaign and
     * getCampaign.
     */
    @POST("/api/site/{siteId}/campaign")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract CreateCampaignResponse createCampaign(@Retrofit.Path("siteId") String siteId, @Retrofit.Body NewCampaign newCampaign);

    @DELETE("/api/site/{siteId}/campaign/{campaignId}")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract BaseResponse deleteCampaign(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("campaignId") long campaignId);

    @GET("/api/site/{siteId}/campaign/{campaignId}")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract ServerCampaign getCampaign(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("campaignId") long campaignId);

    /**
     * updateCampaign and assignResponsePoints both PUT to the same path, for example siteId "s1"
     * and campaignId 42 give /api/site/s1/campaign/42. Only their body and return types differ.
     */
    @PUT("/api/site/{siteId}/campaign/{campaignId}")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract ServerCampaign updateCampaign(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("campaignId") long campaignId, @Retrofit.Body ServerCampaign updatedCampaign);

    @PUT("/api/site/{siteId}/campaign/{campaignId}")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract BaseResponse assignResponsePoints(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("campaignId") long campaignId, @Retrofit.Body AssignedResponsePoints assignedResponsePoints);

    /**
     * The collection path uses the plural "variationgroups", while single-group operations use the
     * singular "variationgroup" followed by an id.
     */
    @GET("/api/site/{siteId}/campaign/{campaignId}/variationgroups")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract EditableVariationGroups getVariationGroups(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("campaignId") long campaignId);

    @GET("/api/site/{siteId}/campaign/{campaignId}/variationgroup/{variationGroupId}")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract ServerVariationGroup getVariationGroup(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("campaignId") long campaignId, @Retrofit.Path("variationGroupId") long variationGroupId);

    @PUT("/api/site/{siteId}/campaign/{campaignId}/variationgroup/{variationGroupId}")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract ServerVariationGroup updateVariationGroup(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("campaignId") long campaignId, @Retrofit.Path("variationGroupId") long variationGroupId, @Retrofit.Body ServerVariationGroup updatedVariationGroup);

    /**
     * Creation POSTs to the collection path with no variationGroupId segment and returns the
     * resulting ServerVariationGroup.
     */
    @POST("/api/site/{siteId}/campaign/{campaignId}/variationgroup")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract ServerVariationGroup createVariationGroup(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("campaignId") long campaignId, @Retrofit.Body NewVariationGroup newVariationGroup);

    @DELETE("/api/site/{siteId}/campaign/{campaignId}/variationgroup/{variationGroupId}")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract BaseResponse deleteVariationGroup(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("campaignId") long campaignId, @Retrofit.Path("variationGroupId") long variationGroupId);

    /**
     * Listing response points is nested under a campaign, but reading, updating, creating and
     * deleting a single point use the site-level responsepoint path with no campaign id.
     */
    @GET("/api/site/{siteId}/campaign/{campaignId}/responsepoints")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract EditableResponsePoints getResponsePoints(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("campaignId") long campaignId);

    @GET("/api/site/{siteId}/responsepoint/{responsePointId}")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract ServerResponsePoint getResponsePoint(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("responsePointId") long responsePointId);

    /**
     * The Java parameter is named rpId, but the "responsePointId" annotation value is what fills
     * the path template.
     */
    @PUT("/api/site/{siteId}/responsepoint/{responsePointId}")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract ServerResponsePoint updateResponsePoint(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("responsePointId") long rpId, @Retrofit.Body ServerResponsePoint rp);

    @POST("/api/site/{siteId}/responsepoint")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract ServerResponsePoint createResponsePoint(@Retrofit.Path("siteId") String siteId, @Retrofit.Body NewResponsePoint rp);

    @DELETE("/api/site/{siteId}/responsepoint/{responsePointId}")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract BaseResponse deleteResponsePoint(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("responsePointId") long rpId);

    @GET("/api/site/{siteId}/files")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract FileListResponse getFiles(@Retrofit.Path("siteId") String siteId);

    /**
     * Returns the raw retrofit.client.Response instead of a parsed model, so the caller must read
     * the exported body itself.
     */
    @GET("/api/site/{siteId}/campaign/{campaignId}/campaigndata/dataexport/visit")
    @Retrofit.RequestInterceptor(AuthTokenInterceptor.class)
    public abstract Response exportVisitData(@Retrofit.Path("siteId") String siteId, @Retrofit.Path("campaignId") long campaignId);
}
