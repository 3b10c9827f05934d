/*
 * Predicate that lets only a non-null LoginResponse through, so a null converter result is dropped
 * and never given to subscribers.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.LoginResponse;

import rx.functions.Func1;

class LoginNotNull implements Func1<LoginResponse, Boolean> {

    final ServerApiClient2 client;

    LoginNotNull(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(LoginResponse loginResponse) {
        return isPresent(loginResponse);
    }

    public Boolean isPresent(LoginResponse result) {
        return result != null;
    }

}
