/*
 * Predicate for a stream of server points: it yields true for any non-null ServerResponsePoint and
 * false for null, so only present points pass.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import rx.functions.Func1;

class GetResponsePointNotNull implements Func1<ServerResponsePoint, Boolean> {

    final ServerApiClient2 client;

    GetResponsePointNotNull(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(ServerResponsePoint point) {
        return isNonNull(point);
    }

    public Boolean isNonNull(ServerResponsePoint point) {
        return point != null;
    }
}
