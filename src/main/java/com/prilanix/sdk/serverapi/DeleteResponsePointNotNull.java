/*
 * Filter predicate that keeps only non-null BaseResponse objects, so a null parse result is
 * dropped rather than emitted to subscribers.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import rx.functions.Func1;

class DeleteResponsePointNotNull implements Func1<BaseResponse, Boolean> {

    final ServerApiClient2 client;

    DeleteResponsePointNotNull(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(BaseResponse response) {
        return isNonNull(response);
    }

    public Boolean isNonNull(BaseResponse response) {
        return response != null;
    }
}
