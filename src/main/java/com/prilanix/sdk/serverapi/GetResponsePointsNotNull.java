/*
 * Predicate over parsed EditableResponsePoints: true for any non-null value and false only for
 * null, so a null parse result can be dropped before it reaches subscribers.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.EditableResponsePoints;

import rx.functions.Func1;

class GetResponsePointsNotNull implements Func1<EditableResponsePoints, Boolean> {

    final ServerApiClient2 api;


    GetResponsePointsNotNull(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Boolean call(EditableResponsePoints points) {
        return isPresent(points);
    }

    public Boolean isPresent(EditableResponsePoints points) {
        return points != null;
    }

}
