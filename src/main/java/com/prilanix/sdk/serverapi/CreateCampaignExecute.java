/*
 * Maps each request to an Observable that performs the HTTP call for it. call forwards to
 * cachedResponseObservableAlt, which pairs the request with the client's httpClient in a
 * CallOnSubscribe.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class CreateCampaignExecute implements Func1<Request, Observable<Response>> {

    final ServerApiClient2 client;

    CreateCampaignExecute(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Observable<Response> call(Request request) {
        return cachedResponseObservableAlt(request);
    }

    /**
     * Observable.create defers the work until subscription. Every subscriber starts its own
     * CallOnSubscribe against client.httpClient.
     */
    public Observable<Response> cachedResponseObservableAlt(Request request) {
        System.out.println("retrofit: responseCachedObs");
        // client.httpClient is read when this method runs, not later when a subscriber arrives.
        return Observable.create(new ServerApiClient2.CallOnSubscribe(client.httpClient, request));
    }
}
