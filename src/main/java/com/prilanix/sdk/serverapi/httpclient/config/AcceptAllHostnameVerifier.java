/*
 * Hostname check installed on the OkHttp client that OkHttpClientProvider builds; verify hands
 * every hostname and session to the platform's default HttpsURLConnection verifier and returns its
 * answer unchanged.
 */
package com.prilanix.sdk.serverapi.httpclient.config;

import android.annotation.SuppressLint;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class AcceptAllHostnameVerifier implements HostnameVerifier {
    /**
     * Set by the constructor; verify never reads it.
     */
    final OkHttpClientProvider provider;

    AcceptAllHostnameVerifier(OkHttpClientProvider provider) {
        this.provider = provider;
    }

    @SuppressLint("BadHostnameVerifier")
    @Override
    public boolean verify(String hostname, SSLSession sslSession) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }
}
