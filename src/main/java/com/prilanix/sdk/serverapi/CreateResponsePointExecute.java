/*
 * Turns each prepared request into a lazy Observable of its OkHttp response. Observable.create
 * invokes the CallOnSubscribe, built from the shared httpClient and this request, only when a
 * subscriber arrives, and again on each subscription.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class CreateResponsePointExecute implements Func1<Request, Observable<Response>> {

    final ServerApiClient2 api;


    CreateResponsePointExecute(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Observable<Response> call(Request request) {
        return fetchCachedResponse(request);
    }

    public Observable<Response> fetchCachedResponse(Request request) {
        System.out.println("retrofit: responseCachedObs");

        return Observable.create(new ServerApiClient2.CallOnSubscribe(api.httpClient, request));
    }

}
