/*
 * Predicate over the variation-group body once it has been read: true for any non-null string,
 * including an empty one, and false only for null.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class GetVariationGroupIsSuccessful implements Func1<String, Boolean> {

    final ServerApiClient2 api;

    GetVariationGroupIsSuccessful(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Boolean call(String body) {
        return isNotNull(body);
    }

    public Boolean isNotNull(String body) {
        boolean isNotNull = false;
        if (body != null) {
            isNotNull = true;
        }
        return isNotNull;
    }
}
