/*
 * Turns a prepared login request into an Observable of its response. Because Observable.create is
 * used, the work of CallOnSubscribe runs once for each subscription, using the client's shared
 * httpClient.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class LoginExecute implements Func1<Request, Observable<Response>> {

    final ServerApiClient2 client;

    LoginExecute(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Observable<Response> call(Request request) {
        return cachedResponseObservable(request);
    }

    public Observable<Response> cachedResponseObservable(Request request) {
        System.out.println("retrofit: responseCachedObs");
        return Observable.create(new ServerApiClient2.CallOnSubscribe(client.httpClient, request));
    }
}
