/*
 * Predicate that casts its input to String and yields true only for a non-null value; a non-String
 * input throws ClassCastException.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class DeleteVariationGroupIsSuccessful implements Func1 {
    final ServerApiClient2 service;
    DeleteVariationGroupIsSuccessful(ServerApiClient2 service) {
        this.service = service;
    }
    @Override
    public Object call(Object o) {
        return isNonNull((String) o);
    }
    public Boolean isNonNull(String str) {
        return str != null;
    }
}
