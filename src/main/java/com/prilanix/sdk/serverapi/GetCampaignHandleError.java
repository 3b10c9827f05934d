/*
 * Final error-recovery step for the campaign call: it wraps any throwable that is not already a
 * RetrofitError as an unexpected error for url, and the client's error handler chooses the
 * outcome.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerCampaign;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class GetCampaignHandleError implements Func1<Throwable, Observable<ServerCampaign>> {

    final ServerApiClient2 client;
    final String url;

    GetCampaignHandleError(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public Observable<ServerCampaign> call(Throwable throwable) {
        return handleCampaignError(throwable);
    }

    public Observable<ServerCampaign> handleCampaignError(Throwable t) {
        final RetrofitError e;
        if (t instanceof RetrofitError) {
            e = (RetrofitError) t;
        } else {
            e = RetrofitError.unexpectedError(url, t);
        }
        // With no handler the original throwable is emitted, not the wrapped RetrofitError;
        // network errors get no separate path here.
        if (client.errorHandler == null) {
            return Observable.error(t);
        } else {
            // The handler's result fails the stream; it completes empty if the handler returns none
            Throwable handled = client.errorHandler.handleError(e);
            return handled != null ? Observable.error(handled) : Observable.empty();
        }
    }

}
