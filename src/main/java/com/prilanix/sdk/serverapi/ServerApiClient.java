/*
 * Builds and runs the SDK's HTTP calls: campaign fetches and posts, resource bundle downloads and
 * image downloads. Each public method wraps its arguments in a private ApiCall. Its getRequest
 * builds the HTTP request, and its execute turns the response into a result or an error for the
 * callback. HttpExecutor runs the call either synchronously, returning an ApiResult, or
 * asynchronously with a callback. Every request passes through applyCommonHeaders, which reads the
 * static context set by the constructor, so a client must be created before any request is built.
 */
package com.prilanix.sdk.serverapi;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bluelinelabs.logansquare.LoganSquare;
import com.prilanix.sdk.Logger;
import com.prilanix.sdk.PrilaNixError;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;
import com.prilanix.sdk.serverapi.httpclient.transport.ApiCall;
import com.prilanix.sdk.serverapi.httpclient.transport.ApiResult;
import com.prilanix.sdk.serverapi.httpclient.transport.HttpExecutor;
import com.prilanix.sdk.serverapi.httpclient.core.HttpMethod;
import com.prilanix.sdk.serverapi.httpclient.transport.HttpRequestBuilder;
import com.prilanix.sdk.serverapi.httpclient.transport.HttpResponse;
import com.prilanix.sdk.serverapi.models.ServerVisitData;
import com.prilanix.sdk.serverapi.responses.AvailableCampaigns;
import com.prilanix.sdk.util.UserAgentUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.List;

public class ServerApiClient {
    private static final Logger logger = new Logger(ServerApiClient.class);
    /**
     * Static, so all instances share it. Each constructor call overwrites it, and the most
     * recently created client's context is used for the User-Agent header and the engine server
     * address.
     */
    private static Context context;

    private HttpExecutor httpClient = new
            HttpExecutor();
    Handler handler;

    protected ServerApiClient(Context context) {
        this.context = context;
        // The no-argument Handler binds to the looper of the constructing thread, so the client
        // must be created on a thread that has a looper.
        handler = new Handler();
    }

    public static ServerApiClient create(Context context) {
        return new ServerApiClient(context);
    }

    /**
     * Blocks on a GET to /fetch and casts the executor's result to AvailableCampaigns.
     */
    public AvailableCampaigns fetchCampaigns(String siteId) {
        ApiResult result = httpClient.execute(new CampaignFetchRequest(siteId));
        return (AvailableCampaigns) result.getResult();
    }

    public AvailableCampaigns fetchCampaignsWithData(String siteId,
                                                     List<ServerVisitData> visitData) {
        // This may be null when serialization fails, and it is passed on unchanged as the request
        // body.
        String serializedData = serializeVisitData(visitData);

        ApiResult result = httpClient.execute(new CampaignFetchPostRequest(siteId, serializedData));
        // Tries the POST form of /fetch first. Only a 404 reply makes it repeat the request as a
        // plain GET, and that GET sends no visit data.
        if (result.getStatusCode() == HttpURLConnection.HTTP_NOT_FOUND) {
            result = httpClient.execute(new CampaignFetchRequest(siteId));
        }

        return (AvailableCampaigns) result.getResult();
    }

    /**
     * POSTs the visit data to /post and parses the reply as campaigns, using the parsing inherited
     * from CampaignFetchRequest.
     */
    public AvailableCampaigns postCampaigns(String siteId, List<ServerVisitData> visitData) {
        String serializedData = serializeVisitData(visitData);
        ApiResult result = httpClient.execute(new CampaignPostRequest(siteId, serializedData));
        return (AvailableCampaigns) result.getResult();
    }

    /**
     * Builds a JSON array by hand from each item's LoganSquare JSON. An empty list gives "[]", and
     * any IOException is logged and yields null rather than a partial array.
     */
    @Nullable private String serializeVisitData(List<ServerVisitData> visitData) {
        String serializedData = null;

        try {
            StringBuilder sb = new StringBuilder();
            sb.append('[');
            for (ServerVisitData sv : visitData) {
                // The builder holds only '[' until the first item is appended, so a length over 1
                // means a comma is needed; two items a and b give "[a,b]".
                if (sb.length() > 1) {
                    sb.append(',');
                }
                sb.append(LoganSquare.serialize(sv));
            }
            sb.append(']');
            serializedData = sb.toString();
        } catch (IOException e) {
            logger.e("Error serializing metrics data" + e);
        }
        return serializedData;
    }

    /**
     * Downloads and extracts the bundle on the calling thread. It returns true only when the
     * result equals Boolean.TRUE, so a null result gives false.
     */
    public boolean cacheResourceBundle(String siteId, long length, long lastGran, Date lastModified,
                                       String downloadUrl) {
        ApiResult result = httpClient.execute(
                new ResourceBundleRequest(siteId, length, lastGran, lastModified, downloadUrl));
        return Boolean.TRUE.equals(result.getResult());
    }

    /**
     * Sends the same request as cacheResourceBundle, but the outcome goes to a
     * ResourceBundleCallback holding this client instead of being returned.
     */
    public void cacheResourceBundleAsync(String siteId, long length, long lastGran,
                                         Date lastModified, String downloadUrl) {
        httpClient.executeAsync(
                new ResourceBundleRequest(siteId, length, lastGran, lastModified, downloadUrl),
                new ResourceBundleCallback(this));
    }

    public void loadImage(String siteId, ImageView view, SiteFile file) {
        // Uses the cached copy when storage can show it. Only otherwise does it start an async
        // download, and the download's callback is handed the view and file.
        if (!PrilaNixEngine.getInstance().getStorage().showCachedImage(view, file)) {
            ImageRequest imageRequest = new ImageRequest(siteId, view, file);
            httpClient.executeAsync(imageRequest,
                    new ThumbnailLoadCallback(this, view, file));
        }
    }

    //region Common Headers

    /**
     * Applies the site id parameter, if any, and the common headers to a request.
     *
     * @param requestBuilder the request to update
     * @param siteId the site id, or null to leave it out
     */
    protected static void applyCommonHeaders(HttpRequestBuilder requestBuilder, String siteId) {
        // A null siteId leaves out the Site_ID query parameter; the image and bundle requests
        // always pass null.
        if (siteId != null) {
            requestBuilder.addQueryParam("Site_ID", siteId);
        }
        requestBuilder.addHeader("SDK", "1.0");
        // Reads the static context, so it needs a client to have been constructed first.
        requestBuilder.addHeader("User-Agent",
                UserAgentUtils.getUserAgent(context)); // Convention that communicates important details about client
    }

    //endregion

    //region Base Requests

    /**
     * A request that downloads an image file and stores it.
     */
    private static class ImageRequest implements ApiCall<Boolean> {
        protected final String siteId;
        protected final ImageView view;
        protected final SiteFile file;

        public ImageRequest(String siteId, ImageView view, SiteFile file) {
            this.view = view;
            this.file = file;
            this.siteId = siteId;
        }

        @Override
        public HttpRequestBuilder getRequest() {
            HttpRequestBuilder call = new HttpRequestBuilder(HttpMethod.Get, file.getUrl());

            // Passes null rather than siteId, so image downloads carry no Site_ID parameter. The
            // target URL comes from the file itself.
            applyCommonHeaders(call, null);

            // Only image downloads add this auth token header from AuthSession.
            call.addHeader("X-API-TOKEN", AuthSession.getAuthToken());
            call.addHeader("Accept", "image/*");
            return call;
        }

        /**
         * Streams the body into storage for the given file and reports true. An IOException while
         * reading or saving becomes a CannotParseResponse error carrying the exception text.
         */
        @Override public void execute(HttpResponse response, Callback2<Boolean> callback) {
            try {
                PrilaNixEngine.getInstance().getStorage().saveFile(file, response.getContentStream());
                callback.onSuccess(true);
            } catch (IOException e) {
                // Problem reading the response data.
                logger.e("Error downloading image file from '" + file.getUrl() + "': " + e);
                callback.onError(new PrilaNixError(
                        PrilaNixError.ErrorType.CannotParseResponse, e.toString()));
            }
        }
    }

    /**
     * A request that downloads a resource bundle and stores it.
     */
    private static class ResourceBundleRequest implements ApiCall<Boolean> {
        protected final String siteId;
        protected final long length;
        protected final long lastGran;
        protected final Date lastModified;
        protected final String downloadUrl;

        public ResourceBundleRequest(String siteId, long length, long lastGran, Date lastModified,
                                     String downloadUrl) {
            this.siteId = siteId;
            this.length = length;
            this.lastGran = lastGran;
            this.lastModified = lastModified;
            this.downloadUrl = downloadUrl;
        }

        @Override
        public HttpRequestBuilder getRequest() {
            // downloadUrl is used as given, not joined to the engine server address.
            HttpRequestBuilder call = new HttpRequestBuilder(HttpMethod.Get, downloadUrl);

            applyCommonHeaders(call, null);

            return call;
        }

        @Override public void execute(HttpResponse response, Callback2<Boolean> callback) {
            try {
                // Hands the stream to storage for extraction together with the last-modified date,
                // length and lastGran; the HTTP request itself sends none of these values.
                PrilaNixEngine.getInstance().getStorage().extractBundle(lastModified, length, lastGran,
                        response.getContentStream());
                callback.onSuccess(true);
            } catch (IOException e) {
                // Problem reading the response data.
                logger.e("Error reading resource bundle data from '" + downloadUrl + "': " + e);
                callback.onError(new PrilaNixError(
                        PrilaNixError.ErrorType.CannotParseResponse, e.toString()));
            }
        }
    }

    /**
     * Sends a GET to /fetch for a site and parses the JSON body into AvailableCampaigns. Both POST
     * subclasses override only getRequest and reuse this execute.
     */
    private static class CampaignFetchRequest implements ApiCall<AvailableCampaigns> {
        protected final String siteId;

        public CampaignFetchRequest(String siteId) {
            this.siteId = siteId;
        }

        /**
         * Leaves siteId null, which makes applyCommonHeaders leave out the Site_ID parameter.
         */
        private CampaignFetchRequest() {
            this.siteId = null;
        }

        @Override
        public HttpRequestBuilder getRequest() {
            HttpRequestBuilder call = new HttpRequestBuilder(HttpMethod.Get,
                    Endpoints.getEngineServer(context) + "/fetch");
            applyCommonHeaders(call, siteId);
            return call;
        }

        @Override public void execute(HttpResponse response, Callback2<AvailableCampaigns> callback) {
            try {
                String json = response.getContent();

                // A null body is reported as CannotParseResponse with the message "No Response"
                // instead of being handed to the parser.
                if (json != null) {
                    AvailableCampaigns data = LoganSquare.parse(json, AvailableCampaigns.class);
                    if (callback != null) {
                        callback.onSuccess(data);
                    }
                } else {
                    callback.onError(new PrilaNixError(
                            PrilaNixError.ErrorType.CannotParseResponse, "No Response"));
                }
            } catch (IOException e) {
                // Problem parsing the response data.
                logger.e("Error parsing campaign data: " + e);
                // Malformed JSON ends here as a CannotParseResponse error carrying the exception
                // text.
                callback.onError(new PrilaNixError(
                        PrilaNixError.ErrorType.CannotParseResponse, e.toString()));
            }
        }

    }

    /**
     * Sends the serialized visit data as the POST body to /post, while the inherited execute
     * parses the reply.
     */
    private static class CampaignPostRequest extends CampaignFetchRequest {
        private final String serializedData;

        public CampaignPostRequest(String siteId, String serializedData) {
            super(siteId);
            this.serializedData = serializedData;
        }

        @Override
        public HttpRequestBuilder getRequest() {
            HttpRequestBuilder call = new HttpRequestBuilder(HttpMethod.Post,
                    Endpoints.getEngineServer(context) + "/post");
            applyCommonHeaders(call, siteId);
            call.setBody(serializedData);
            return call;
        }

    }

    /**
     * Uses the same /fetch path as the GET request, but as a POST with the visit data;
     * fetchCampaignsWithData falls back to the GET when this request gets a 404.
     */
    private static class CampaignFetchPostRequest extends CampaignFetchRequest {
        private final String serializedData;

        public CampaignFetchPostRequest(String siteId, String serializedData) {
            super(siteId);
            this.serializedData = serializedData;
        }

        @Override
        public HttpRequestBuilder getRequest() {
            HttpRequestBuilder call = new HttpRequestBuilder(HttpMethod.Post,
                    Endpoints.getEngineServer(context) + "/fetch");
            applyCommonHeaders(call, siteId);
            call.setBody(serializedData);
            return call;
        }
    }

    //endregion
}
