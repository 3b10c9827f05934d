/*
 * Predicate over the response body once it has been read: true when a body string exists, false
 * only for null; an empty string still counts as present.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class GetResponsePointsIsSuccessful implements Func1<String, Boolean> {

    final ServerApiClient2 api;


    GetResponsePointsIsSuccessful(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Boolean call(String bodyStr) {
        return isNotNull(bodyStr);
    }

    public Boolean isNotNull(String bodyStr) {
        return bodyStr != null;
    }

}
