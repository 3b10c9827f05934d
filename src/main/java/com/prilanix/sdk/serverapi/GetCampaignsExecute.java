/*
 * Rx step that turns a Request into a lazy Observable of its OkHttp Response, run through
 * ServerApiClient2.CallOnSubscribe. Because the result is an Observable, it fits flatMap.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class GetCampaignsExecute implements Func1<Request, Observable<Response>>
{
    final ServerApiClient2 client;

    GetCampaignsExecute(final ServerApiClient2 client) {
        this.client = client;
    }

    @Override
    public Observable<Response> call(final Request request) {
        return cachedResponse(request);
    }


    /**
     * Observable.create is lazy, so nothing runs until subscription. Each subscription runs its
     * own CallOnSubscribe with client.httpClient.
     */
    public Observable<Response> cachedResponse(final Request requestWithCacheControl)
    {
        System.out.println("retrofit: responseCachedObs");
        // client.httpClient is read when this method runs, not at subscription, so replacing it
        // later does not affect an Observable already built.
        return Observable.create(new ServerApiClient2.CallOnSubscribe(client.httpClient, requestWithCacheControl));
    }
}
