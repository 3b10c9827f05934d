/*
 * Login reply that adds a "token" string to the BaseResponse fields. Its mapper fills and writes
 * the token through these accessors.
 */
package com.prilanix.sdk.serverapi.responses.testcreation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

@JsonObject
public class LoginResponse extends BaseResponse {

    @JsonField(name = "token")
    private String token;

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
