/*
 * Holds one static server token shared by all callers: login requests a token and stores it,
 * logout notifies the server and clears it, and isLoggedIn checks that it is non-empty.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.serverapi.models.testcreation.LoginRequest;
import com.prilanix.sdk.serverapi.responses.testcreation.LoginResponse;

public class AuthSession {

    private static final Logger logger = new Logger( AuthSession.class );

    private static final AuthSession instance = new AuthSession();
    private static String authToken = null;

    protected AuthSession() {
        // Exists only to defeat instantiation.
    }

    public static boolean login(String userName, String password) {
        LoginResponse response = ServerApi.createDefault().login(new LoginRequest(userName,password));
        // Cleared before any check, so a missing response or an error leaves the session logged
        // out instead of keeping an older token.
        authToken = null;

        if (response == null) {
            logger.w("Login error, no response");
            return false;
        }

        if (response.getError() != null) {
            logger.w("Login error: " + response.getError().getMessage());
            return false;
        }

        authToken = response.getToken();
        // A response without an error but with a null token still fails; an empty token returns
        // true here while isLoggedIn reports false.
        return (authToken != null);
    }

    public static void logout() {

        if (authToken == null) {
            logger.e("Should not be logging out without an auth token!");
        } else {
            ServerApi.createDefault().logout();
        }
        authToken = null;
    }

    public static String getAuthToken() {
        return authToken;
    }

    public static void setAuthToken(String authToken) {
        AuthSession.authToken = authToken;
    }

    public static boolean isLoggedIn() {
        return authToken != null && authToken.length() > 0;
    }


}
