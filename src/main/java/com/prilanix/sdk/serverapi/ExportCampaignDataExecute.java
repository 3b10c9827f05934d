/*
 * Maps a prepared OkHttp request to an Observable of its Response, built with Observable.create
 * around a CallOnSubscribe that uses the client's httpClient; as with any Observable.create,
 * nothing runs until subscription.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class ExportCampaignDataExecute implements Func1<Request, Observable<Response>> {

    final ServerApiClient2 api;


    ExportCampaignDataExecute(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public Observable<Response> call(Request requestV3) {
        return readCachedResponse(requestV3);
    }

    public Observable<Response> readCachedResponse(Request requestV3) {
        System.out.println("retrofit: responseCachedObs");
        return Observable.create(new ServerApiClient2.CallOnSubscribe(api.httpClient, requestV3));
    }

}
