/*
 * Performs one ApiCall synchronously over HttpURLConnection. execute opens a connection from the
 * call's HttpRequestBuilder, sets timeouts, connects, writes any body, copies Set-Cookie values
 * into the engine's cookie store, then lets the ApiCall turn the response into a result through a
 * ResultCallbackHolder. A completed exchange becomes a SuccessResult whatever its HTTP status,
 * while I/O or URI failures become an ErrorResult.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.PrilaNix;
import com.prilanix.sdk.PrilaNixError;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.serverapi.Endpoints;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

class HttpRequestTask<Result> implements ApiExecutor<Result> {

    private static final Logger logger = new Logger(HttpRequestTask.class);

    public static final ApiExecutorFactory factory = new HttpRequestTaskFactory();

    private ApiCall<Result> request;

    /**
     * Both in milliseconds, as HttpURLConnection expects.
     */
    private int readTimeout;
    private int connectTimeout;

    public HttpRequestTask(ApiCall<Result> request, int connectTimeout, int readTimeout) {
        this.request = request;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    @Override
    public ApiResult<Result> execute() {

        HttpRequestBuilder requestBuilder = request.getRequest();

        // Null when the URL is malformed or connection setup fails, which leads straight to the
        // ErrorResult below.
        HttpURLConnection connection = openConnection(requestBuilder);

        if (connection != null) {
            // Set before connect so they also bound the connection attempt itself.
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            try {
                // A body can only be written to a connection opened for output.
                connection.setDoOutput(requestBuilder.getBody() != null);
                connection.connect();
                // The body must be written before anything reads the response, since reading
                // status or headers ends the request phase and the output stream can no longer be
                // obtained.
                writeBody(requestBuilder, connection);

                HttpResponse httpResponse = new HttpUrlResponse(connection);

                ResultCallbackHolder<Result> callbackHolder = new ResultCallbackHolder<>();

                //Store cookies set by response
                String cookieString = httpResponse.getHeader("Set-Cookie");
                // Cookies are stored against the connection's URL; if that URL cannot become a URI
                // the call ends as an ErrorResult, even when no cookie was sent.
                URI cookieBaseUrl = connection.getURL().toURI();

                //cookieString may contain several cookie
                if (cookieString != null) {
                    // Malformed cookie text makes HttpCookie.parse throw IllegalArgumentException,
                    // which leaves execute after the finally block disconnects.
                    List<HttpCookie> cookies = HttpCookie.parse(cookieString);
                    // The engine's cookie manager, the same source OkHttpClientProvider uses for
                    // its client.
                    CookieManager cookieManager = PrilaNixEngine.getInstance().getCookieManager();
                    CookieStore cookieStore = cookieManager.getCookieStore();
                    for (HttpCookie cookie : cookies) {
                        cookieStore.add(cookieBaseUrl, cookie);
                    }
                }

                // The ApiCall reports through the holder; if it calls neither callback, both
                // result and error stay null.
                request.execute(httpResponse, callbackHolder);

                return new SuccessResult<>(callbackHolder.getResult(),
                        callbackHolder.getError(), System.currentTimeMillis(),
                        httpResponse.getStatusCode(), httpResponse.getStatusMessage());
            } catch (IOException e) {
                // Connect and body-write failures land here and fall through to the ErrorResult
                // below.
                logger.i("Error opening connection. Connection failed: " + e);
            } catch (URISyntaxException e) {
                logger.e("Error parsing cookies" + e);
            } finally {
                // Also runs on success, after the SuccessResult was built from values already
                // read.
                connection.disconnect();
            }
        }

        // Also reached when openConnection returned null.
        return new ErrorResult<>(System.currentTimeMillis(),
                new PrilaNixError(PrilaNixError.ErrorType.HttpError, "Connection failure"));
    }

    /**
     * Returns null if the URL or TLS setup failed, or if setting the method or headers failed.
     */
    private HttpURLConnection openConnection(HttpRequestBuilder requestBuilder) {
        HttpURLConnection connection = null;
        try {
            // buildUrl appends the encoded query; a malformed URL throws MalformedURLException, an
            // IOException, so the method returns null.
            URL url = new URL(requestBuilder.buildUrl());
            connection = (HttpURLConnection) (url.openConnection());

            if (connection instanceof HttpsURLConnection) {
                HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                // Each HTTPS connection gets a new socket factory; the engine key is compared only
                // when pinning is enabled.
                httpsConnection.setSSLSocketFactory(SslUtils.createSocketFactory(Endpoints.ENGINE_PROD_PUB_KEY));
                if (!Endpoints.isSslPinningEnabled(PrilaNix.getContext())) {
                    httpsConnection.setHostnameVerifier(new SslUtils.AllowAllHostnameVerifier());
                }
            }

            // An unsupported method name makes setRequestMethod throw ProtocolException, an
            // IOException, which also yields null.
            connection.setRequestMethod(requestBuilder.getMethod().getName());
            // Headers are applied in the builder's insertion order.
            for (Map.Entry header : requestBuilder.getHeaders().entrySet()) {
                //noinspection unchecked
                connection.setRequestProperty((String) header.getKey(), (String) header.getValue());
            }
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            logger.e(e.getMessage() + e);
            if (connection != null) {
                connection.disconnect();
            }
            connection = null;
        }

        return connection;
    }

    /**
     * Writes the body as bytes in the platform default charset; a null body writes nothing.
     */
    private void writeBody(HttpRequestBuilder requestBuilder, HttpURLConnection connection) throws IOException {
        if (requestBuilder.getBody() != null) {
            DataOutputStream bodyWriter = new DataOutputStream(connection.getOutputStream());
            bodyWriter.write(requestBuilder.getBody().getBytes());
            bodyWriter.flush();
            bodyWriter.close();
        }
    }
}
