/*
 * Builds a new OkHttp client on each get call, configured with a socket factory from SslUtils for
 * the publicKey field, an AcceptAllHostnameVerifier, a 15 second read timeout and the engine's
 * cookie manager. Any setup failure, including the checked TLS exceptions from SslUtils, is
 * rethrown as a RuntimeException.
 */
package com.prilanix.sdk.serverapi.httpclient.config;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.httpclient.transport.SslUtils;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import retrofit.http.Retrofit;

public class OkHttpClientProvider implements Retrofit.OkHttpClienter {

    /**
     * Handed to SslUtils.createSocketFactory, which compares it with the server key only when SSL
     * pinning is enabled.
     */
    private String publicKey = Endpoints.TESTCREATION_PROD_PUB_KEY;

    @Override
    public OkHttpClient get() {
        try {
            final SSLSocketFactory sslSocketFactory = SslUtils.createSocketFactory(publicKey);
            OkHttpClient client = new OkHttpClient();
            client.setSslSocketFactory(sslSocketFactory);
            client.setHostnameVerifier(new AcceptAllHostnameVerifier(this));
            client.setReadTimeout(15, TimeUnit.SECONDS);

            // enable cookies
            CookieManager cookieManager = PrilaNixEngine.getInstance().getCookieManager();
            client.setCookieHandler(cookieManager);
            // Also installs the same manager as the process-wide default CookieHandler, so
            // platform HttpURLConnection requests use it as well.
            CookieHandler.setDefault(cookieManager);

            return client;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
