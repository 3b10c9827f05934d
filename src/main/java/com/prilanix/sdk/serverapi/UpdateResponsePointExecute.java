/*
 * Maps each OkHttp Request to an Observable of its Response, with the call made by CallOnSubscribe
 * on the client's httpClient.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class UpdateResponsePointExecute implements Func1<Request, Observable<Response>> {

    final ServerApiClient2 client;

    UpdateResponsePointExecute(ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Observable<Response> call(final Request request) {
        return fetchCachedResponse(request);
    }

    /**
     * Nothing is sent until subscription. Each subscriber triggers its own CallOnSubscribe run on
     * the shared httpClient.
     */
    public Observable<Response> fetchCachedResponse(final Request request) {
        System.out.println("retrofit: responseCachedObs");
        // The httpClient reference is read now, so the Observable keeps that instance even if
        // client.httpClient is later reassigned.
        return Observable.create(new ServerApiClient2.CallOnSubscribe(client.httpClient, request));
    }
}
