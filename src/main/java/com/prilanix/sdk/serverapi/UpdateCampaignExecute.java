/*
 * Maps each prepared OkHttp request to an observable of its response, leaving the actual call to
 * CallOnSubscribe with the shared client's httpClient.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class UpdateCampaignExecute implements Func1<Request, Observable<Response>> {

    final ServerApiClient2 client;

    UpdateCampaignExecute(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Observable<Response> call(Request request) {
        return cachedResponseObservableD(request);
    }

    /**
     * Creation is lazy: the request only runs on subscription, once per subscriber, through
     * CallOnSubscribe and client.httpClient.
     */
    public Observable<Response> cachedResponseObservableD(Request request) {
        // This prints when the observable is built, before any subscription, so it does not mark a
        // network call.
        System.out.println("retrofit: responseCachedObs");
        // client.httpClient is read now, at build time, not at subscription.
        return Observable.create(new ServerApiClient2.CallOnSubscribe(client.httpClient, request));
    }
}
