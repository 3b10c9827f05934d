/*
 * Decides how a failed response-point stream ends. A non-Retrofit failure is first wrapped as an
 * unexpected error for url, and the client's error handler then chooses between failing and
 * completing.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class GetResponsePointHandleError implements Func1<Throwable, Observable<? extends ServerResponsePoint>> {

    final ServerApiClient2 client;
    final String url;

    GetResponsePointHandleError(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public Observable<ServerResponsePoint> call(Throwable throwable) {
        return mapServerPointError(throwable);
    }

    public Observable<ServerResponsePoint> mapServerPointError(final Throwable throwable) {
        final RetrofitError retrofitError = (throwable instanceof RetrofitError) ? (RetrofitError) throwable : RetrofitError.unexpectedError(url, throwable);
        // With no handler, the untouched original throwable is emitted and the wrapped form built
        // above is not.
        if (client.errorHandler == null) return Observable.error(throwable);
        Throwable handled = client.errorHandler.handleError(retrofitError);
        // A null from the handler swallows the failure, so subscribers see plain completion with
        // no points.
        return handled != null ? Observable.error(handled) : Observable.empty();
    }

}
