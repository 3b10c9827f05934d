/*
 * Checks that a response body string exists: any non-null string, including an empty one, gives
 * true, and only a null body gives false.
 */
package com.prilanix.sdk.serverapi;

import rx.functions.Func1;

class GetFileListIsSuccessful implements Func1<String, Boolean>
{
    final ServerApiClient2 client;


    GetFileListIsSuccessful(final ServerApiClient2 client) {
        this.client = client;
    }


    @Override
    public Boolean call(final String bodyString) {
        return isPresent(bodyString);
    }


    public Boolean isPresent(final String bodyString) {
        return bodyString != null;
    }
}
