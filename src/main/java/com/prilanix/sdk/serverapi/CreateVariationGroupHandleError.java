package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class CreateVariationGroupHandleError implements Func1<Throwable, Observable<ServerVariationGroup>> {

    final ServerApiClient2 api;
    final String url;

    CreateVariationGroupHandleError(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Observable<ServerVariationGroup> call(Throwable throwable) {
        return handleVariationGroupError(throwable);
    }

    /**
     * Throwables that are not RetrofitErrors are wrapped with url. Without an error handler the
     * original throwable is re-emitted unwrapped. With one, the handler gets the RetrofitError and
     * the stream fails with the throwable it returns, or completes empty if it returns none.
     */
    public Observable<ServerVariationGroup> handleVariationGroupError(Throwable throwable) {
        RetrofitError re = (throwable instanceof RetrofitError) ?
                (RetrofitError) throwable :
                RetrofitError.unexpectedError(url, throwable);
        if (api.errorHandler == null) {
            return Observable.error(throwable);
        }
        Throwable handled = api.errorHandler.handleError(re);
        return handled != null ? Observable.error(handled) : Observable.empty();
    }
}
