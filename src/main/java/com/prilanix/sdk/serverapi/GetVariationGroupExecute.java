/*
 * Turns each request into an Observable of its OkHttp response, so a flatMap over requests can
 * hand the actual call to CallOnSubscribe.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class GetVariationGroupExecute implements Func1<Request, Observable<Response>> {

    /**
     * Only its httpClient is read, at the moment each Observable is built.
     */
    final ServerApiClient2 api;

    GetVariationGroupExecute(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Observable<Response> call(Request request) {
        return createResponseObservable(request);
    }

    /**
     * Creating the Observable sends nothing. Work starts on subscription, through CallOnSubscribe
     * using the client's shared httpClient.
     */
    public Observable<Response> createResponseObservable(Request request) {
        System.out.println("retrofit: responseCachedObs");
        // One CallOnSubscribe is built per request and shared by every subscriber of the returned
        // Observable.
        return Observable.create(
                new ServerApiClient2.CallOnSubscribe(api.httpClient, request));
    }
}
