/*
 * Raw filter predicate on the variation-group body. It casts the item to String and returns true
 * for any non-null value, empty included; an item that is not a String throws ClassCastException.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class UpdateVariationGroupIsSuccessful implements Func1 {
    final ServerApiClient2 service;
    UpdateVariationGroupIsSuccessful(ServerApiClient2 service) {
        this.service = service;
    }

    @Override
    public Object call(Object o) {
        return isNonNull((String) o);
    }

    public Boolean isNonNull(String body) {
        return body != null;
    }
}
