/*
 * Fixes LoginResponse as the TypeToken argument while holding the LoginParseBody passed to its
 * constructor.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.LoginResponse;

import retrofit.http.TypeToken;

class LoginResponseTypeToken extends TypeToken<LoginResponse> {

    final LoginParseBody parser;

    LoginResponseTypeToken(LoginParseBody parser) {
        this.parser = parser;
    }

}
