/*
 * Filter predicate that keeps a parsed ServerResponsePoint only when it is non-null, returning a
 * boxed Boolean as Func1 requires.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import rx.functions.Func1;

class CreateResponsePointNotNull implements Func1<ServerResponsePoint, Boolean> {

    final ServerApiClient2 api;


    CreateResponsePointNotNull(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Boolean call(ServerResponsePoint point) {
        return isPresent(point);
    }

    public Boolean isPresent(ServerResponsePoint point) {
        return point != null;
    }

}
