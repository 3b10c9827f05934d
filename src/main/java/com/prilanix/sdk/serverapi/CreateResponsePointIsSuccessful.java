/*
 * Accepts a response body string only when it is non-null, with no check of status or content, so
 * an empty string passes.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class CreateResponsePointIsSuccessful implements Func1<String, Boolean> {

    final ServerApiClient2 api;


    CreateResponsePointIsSuccessful(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Boolean call(String str) {
        return isNonNull(str);
    }

    public Boolean isNonNull(String str) {
        return str != null;
    }

}
