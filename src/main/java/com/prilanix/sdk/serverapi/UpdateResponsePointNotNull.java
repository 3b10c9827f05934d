/*
 * Filter predicate on the converted response point. It returns true only for a non-null
 * ServerResponsePoint, so a null result from the converter is dropped rather than passed
 * downstream.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import rx.functions.Func1;

class UpdateResponsePointNotNull implements Func1<ServerResponsePoint, Boolean> {

    final ServerApiClient2 client;

    UpdateResponsePointNotNull(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(ServerResponsePoint point) {
        return isNonNull(point);
    }

    public Boolean isNonNull(final ServerResponsePoint point) {
        return point != null;
    }
}
