/*
 * Turns each outgoing OkHttp Request into an Observable of its Response, built with
 * Observable.create over a CallOnSubscribe that uses the client's shared httpClient.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class GetResponsePointsExecute implements Func1<Request, Observable<Response>> {

    final ServerApiClient2 api;


    GetResponsePointsExecute(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Observable<Response> call(Request request) {
        return loadCachedResponse(request);
    }

    public Observable<Response> loadCachedResponse(Request request) {
        System.out.println("retrofit: responseCachedObs");
        // Nothing is sent here: with Observable.create the call runs only when the returned
        // Observable is subscribed.
        return Observable.create(new ServerApiClient2.CallOnSubscribe(api.httpClient, request));
    }

}
