/*
 * Holds the credentials of a login body. The mapper in this package writes them under UserName and
 * Password and omits either one when it is null.
 */
package com.prilanix.sdk.serverapi.models.testcreation;

import com.bluelinelabs.logansquare.annotation.JsonField;
import com.bluelinelabs.logansquare.annotation.JsonObject;

/**
 * Sent as the body of POST /api/token.
 */
@JsonObject
public class LoginRequest {
    @JsonField(name = "UserName")
    private String userName;

    @JsonField(name = "Password")
    private String password;

    /**
     * The mapper calls this constructor before filling the fields from JSON.
     */
    public LoginRequest() {
    }

    public LoginRequest(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
