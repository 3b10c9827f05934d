/*
 * Predicate that casts its input to BaseResponse and yields true only for a non-null value; any
 * other input type throws ClassCastException.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import rx.functions.Func1;

class DeleteVariationGroupNotNull implements Func1 {
    final ServerApiClient2 service;
    DeleteVariationGroupNotNull(ServerApiClient2 service) {
        this.service = service;
    }
    @Override
    public Object call(Object o) {
        return isNonNull((BaseResponse) o);
    }
    public Boolean isNonNull(BaseResponse response) {
        return response != null;
    }
}
