/*
 * Filter predicate on the response-point body string. It returns true for any non-null string,
 * empty included, so only a null body is filtered out.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class UpdateResponsePointIsSuccessful implements Func1<String, Boolean> {

    final ServerApiClient2 client;

    UpdateResponsePointIsSuccessful(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(String bodyString) {
        return isNonNull(bodyString);
    }

    public Boolean isNonNull(String bodyString) {
        return bodyString != null;
    }
}
