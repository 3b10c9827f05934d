/*
 * Turns a logout request into an Observable of its response. Observable.create puts off
 * CallOnSubscribe until subscription, and each subscriber starts its own run against the client's
 * shared httpClient.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class LogoutExecute implements Func1<Request, Observable<Response>> {

    final ServerApiClient2 api;


    LogoutExecute(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Observable<Response> call(Request request) {
        return getCachedResponse(request);
    }

    public Observable<Response> getCachedResponse(Request request) {
        System.out.println("retrofit: responseCachedObs");
        return Observable.create(new ServerApiClient2.CallOnSubscribe(api.httpClient, request));
    }

}
