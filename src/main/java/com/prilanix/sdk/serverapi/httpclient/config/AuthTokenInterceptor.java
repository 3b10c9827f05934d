/*
 * Adds authentication and client identification headers to each outgoing Retrofit request. The
 * token is read from AuthSession on every call rather than cached, so a change to the stored token
 * applies from the next request.
 */
package com.prilanix.sdk.serverapi.httpclient.config;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.PrilaNix;
import com.prilanix.sdk.serverapi.AuthSession;
import com.prilanix.sdk.util.UserAgentUtils;

import javax.inject.Singleton;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

@Singleton
public class AuthTokenInterceptor extends Retrofit.SimpleRequestInterceptor {

    private static final Logger logger = new Logger(AuthTokenInterceptor.class);

    @Override
    public void intercept(RequestInterceptor.RequestFacade request) {
        String sdkToken = AuthSession.getAuthToken();
        // Without a token the request still goes out, just without X-API-TOKEN; the missing token
        // is only logged.
        if (sdkToken != null) {
            request.addHeader("X-API-TOKEN", sdkToken);
        } else {
            logger.e("Missing SDK Auth Token!");
        }
        // User-Agent is added whether or not a token exists.
        request.addHeader("User-Agent", UserAgentUtils.getUserAgent(PrilaNix.getContext()));
    }
}
