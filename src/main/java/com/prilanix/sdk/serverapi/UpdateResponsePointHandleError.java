package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class UpdateResponsePointHandleError implements Func1<Throwable, Observable<? extends ServerResponsePoint>> {

    final ServerApiClient2 client;
    final String url;

    UpdateResponsePointHandleError(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public Observable<ServerResponsePoint> call(Throwable throwable) {
        return mapError(throwable);
    }

    public Observable<ServerResponsePoint> mapError(final Throwable throwable) {
        // Throwables that are not already RetrofitErrors are wrapped as unexpected errors tagged
        // with url.
        final RetrofitError retrofitError = (throwable instanceof RetrofitError) ? (RetrofitError) throwable : RetrofitError.unexpectedError(url, throwable);
        // Without a handler, the original throwable propagates. With one, the stream fails with the
        // throwable the handler returns, or completes empty if it returns none.
        if (client.errorHandler == null) return Observable.error(throwable);
        Throwable handled = client.errorHandler.handleError(retrofitError);
        return handled != null ? Observable.error(handled) : Observable.empty();
    }

}
