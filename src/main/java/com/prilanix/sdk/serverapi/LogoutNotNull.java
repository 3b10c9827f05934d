/*
 * Predicate that passes only a non-null BaseResponse, so a null conversion result ends without an
 * item instead of handing null to logout subscribers.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import rx.functions.Func1;

class LogoutNotNull implements Func1<BaseResponse, Boolean> {

    final ServerApiClient2 client;

    LogoutNotNull(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(BaseResponse response) {
        return isNonNull(response);
    }

    public Boolean isNonNull(final BaseResponse response) {
        return response != null;
    }
}
