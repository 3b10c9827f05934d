/*
 * Reports whether a response body string exists: any non-null string, even an empty one, gives
 * true, and only null gives false.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class GetResponsePointIsSuccessful implements Func1<String, Boolean> {

    final ServerApiClient2 client;

    GetResponsePointIsSuccessful(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(String bodyString) {
        return isNonNull(bodyString);
    }

    public Boolean isNonNull(String bodyString) {
        return bodyString != null;
    }
}
