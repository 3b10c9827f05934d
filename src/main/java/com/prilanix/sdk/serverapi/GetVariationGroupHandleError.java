/*
 * Final error mapping for the variation-group stream: it wraps a non-Retrofit throwable as an
 * unexpected RetrofitError for the stored url, and the client's error handler then decides the
 * outcome.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class GetVariationGroupHandleError implements Func1<Throwable, Observable<ServerVariationGroup>> {

    final ServerApiClient2 api;
    final String url;

    GetVariationGroupHandleError(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Observable<ServerVariationGroup> call(Throwable throwable) {
        return handleVariationGroupFailure(throwable);
    }

    public Observable<ServerVariationGroup> handleVariationGroupFailure(Throwable throwable) {
        RetrofitError re = (throwable instanceof RetrofitError) ?
                (RetrofitError) throwable :
                RetrofitError.unexpectedError(url, throwable);
        if (api.errorHandler == null) {
            // Without a handler, the original throwable is re-emitted unchanged.
            return Observable.error(throwable);
        }
        Throwable handled = api.errorHandler.handleError(re);
        // A null from the handler ends the stream with no value and no error; a non-null result
        // takes the place of the failure.
        return handled != null ? Observable.error(handled) : Observable.empty();
    }
}
