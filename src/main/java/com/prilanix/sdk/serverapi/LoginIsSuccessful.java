/*
 * Returns true only when the login body string is non-null. The text is not inspected, so an empty
 * or error body still passes.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class LoginIsSuccessful implements Func1<String, Boolean> {

    final ServerApiClient2 client;

    LoginIsSuccessful(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(String message) {
        return isPresent(message);
    }

    public Boolean isPresent(String result) {
        return result != null;
    }
}
