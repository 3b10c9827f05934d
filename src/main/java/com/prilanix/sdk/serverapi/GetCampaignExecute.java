/*
 * Maps a prepared campaign request to an Observable of its Response, built with Observable.create
 * around a CallOnSubscribe that uses the client's httpClient; nothing runs until subscription.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class GetCampaignExecute implements Func1<Request, Observable<Response>> {

    final ServerApiClient2 client;

    GetCampaignExecute(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Observable<Response> call(Request request) {
        return cachedResponseObservableC(request);
    }

    public Observable<Response> cachedResponseObservableC(Request request) {
        System.out.println("retrofit: responseCachedObs");
        return Observable.create(new ServerApiClient2.CallOnSubscribe(client.httpClient, request));
    }
}
