/*
 * Turns each intercepted variation-group request into an Observable that runs
 * ServerApiClient2.CallOnSubscribe with the client's shared OkHttp client.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import rx.Observable;
import rx.functions.Func1;

class UpdateVariationGroupExecute implements Func1 {
    final ServerApiClient2 service;
    UpdateVariationGroupExecute(ServerApiClient2 service) {
        this.service = service;
    }
    @Override
    public Object call(Object t) {
        return getCachedResponse((Request) t);
    }

    public Observable<com.squareup.okhttp.Response> getCachedResponse(Request request) {
        System.out.println("retrofit: responseCachedObs");
        // Observable.create only stores the OnSubscribe, which then runs on each subscription
        // rather than at this point.
        return Observable.create(new ServerApiClient2.CallOnSubscribe(service.httpClient, request));
    }
}
