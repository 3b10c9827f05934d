/*
 * Passes a variation-group body string only when it is non-null. Empty strings pass too, and no
 * HTTP status is checked here.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class CreateVariationGroupIsSuccessful implements Func1<String, Boolean> {

    final ServerApiClient2 api;

    CreateVariationGroupIsSuccessful(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Boolean call(String body) {
        return isNotNull(body);
    }

    public Boolean isNotNull(String body) {
        return (body != null);
    }
}
