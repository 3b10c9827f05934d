/*
 * Filter predicate over body strings that passes any non-null string, including an empty one, and
 * drops null, without looking at status or content.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class DeleteResponsePointIsSuccessful implements Func1<String, Boolean> {

    final ServerApiClient2 client;

    DeleteResponsePointIsSuccessful(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Boolean call(String bodyString) {
        return isNonNull(bodyString);
    }

    public Boolean isNonNull(final String bodyString) {
        return bodyString != null;
    }
}
