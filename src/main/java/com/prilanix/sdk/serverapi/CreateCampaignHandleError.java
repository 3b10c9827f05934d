/*
 * Replaces an error of the create-campaign stream with a new Observable of CreateCampaignResponse.
 * A throwable that is not a RetrofitError is wrapped as an unexpected error against the stored
 * url, and that wrapped error is what the handler receives.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.CreateCampaignResponse;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class CreateCampaignHandleError implements Func1<Throwable, Observable<CreateCampaignResponse>> {

    final ServerApiClient2 client;
    final String url;

    CreateCampaignHandleError(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public Observable<CreateCampaignResponse> call(Throwable throwable) {
        return handleCampaignError(throwable);
    }

    public Observable<CreateCampaignResponse> handleCampaignError(Throwable t) {
        final RetrofitError e;
        if (t instanceof RetrofitError) {
            e = (RetrofitError) t;
        } else {
            e = RetrofitError.unexpectedError(url, t);
        }
        // Without a handler, the original throwable is re-emitted unchanged. For example, an
        // IOException reaches the handler as unexpectedError(url, ioe), but with no handler the
        // caller sees the IOException itself.
        if (client.errorHandler == null) {
            return Observable.error(t);
        } else {
            // The handler's result fails the stream; it completes empty if the handler returns none
            Throwable handled = client.errorHandler.handleError(e);
            return handled != null ? Observable.error(handled) : Observable.empty();
        }
    }

}
