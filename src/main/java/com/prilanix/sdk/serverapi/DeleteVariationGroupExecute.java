/*
 * Builds an Observable for a prepared request, backed by ServerApiClient2.CallOnSubscribe on the
 * client's httpClient.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import rx.Observable;
import rx.functions.Func1;

class DeleteVariationGroupExecute implements Func1 {
    final ServerApiClient2 service;
    DeleteVariationGroupExecute(ServerApiClient2 service) {
        this.service = service;
    }

    @Override
    public Object call(Object request) {
        // As a raw Func1, call accepts an Object and casts it to Request. The Observable it
        // returns is typed only as Object.
        return getCachedObservable((Request) request);
    }

    public Observable<com.squareup.okhttp.Response> getCachedObservable(Request request) {
        System.out.println("retrofit: responseCachedObs");
        return Observable.create(new ServerApiClient2.CallOnSubscribe(service.httpClient, request));
    }
}
