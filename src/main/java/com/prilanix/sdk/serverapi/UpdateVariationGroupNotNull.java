/*
 * Returns true only for a non-null ServerVariationGroup; call() casts its argument, so any other
 * type fails with a ClassCastException.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import rx.functions.Func1;

class UpdateVariationGroupNotNull implements Func1 {
    final ServerApiClient2 service;
    UpdateVariationGroupNotNull(ServerApiClient2 service) {
        this.service = service;
    }
    @Override
    public Object call(Object o) {
        return isNonNull((ServerVariationGroup) o);
    }
    public Boolean isNonNull(ServerVariationGroup group) {
        return group != null;
    }
}
