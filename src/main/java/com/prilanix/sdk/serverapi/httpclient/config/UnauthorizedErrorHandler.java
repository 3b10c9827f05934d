/*
 * Translates Retrofit failures: a 401 response clears the stored auth token and becomes a
 * RuntimeException with message "401" and the original error as cause. Any other error, including
 * one without a response, is returned unchanged.
 */
package com.prilanix.sdk.serverapi.httpclient.config;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.serverapi.AuthSession;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UnauthorizedErrorHandler implements ErrorHandler {

    private static final Logger logger = new Logger(UnauthorizedErrorHandler.class);

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        Throwable newThrowable = retrofitError;
        Response response = retrofitError.getResponse();
        // The null check comes first because errors raised before any response arrives carry no
        // Response.
        if (response != null && response.getStatus() == 401) {
            // token is not valid anymore
            AuthSession.setAuthToken(null);
            newThrowable = new RuntimeException("401", retrofitError);
        }
        return newThrowable;
    }
}
