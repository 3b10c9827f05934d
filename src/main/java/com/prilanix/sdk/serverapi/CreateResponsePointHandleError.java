package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps a failure in the ServerResponsePoint stream to an error, or to an empty stream when an error
 * handler returns no throwable.
 */
class CreateResponsePointHandleError implements Func1<Throwable, Observable<ServerResponsePoint>> {

    final ServerApiClient2 api;
    final String url;


    CreateResponsePointHandleError(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Observable<ServerResponsePoint> call(Throwable ex) {
        return mapServerPointError(ex);
    }

    public Observable<ServerResponsePoint> mapServerPointError(Throwable ex) {
        // Throwables that are not a RetrofitError are wrapped as unexpected for this url, so the
        // handler always gets a RetrofitError.
        final RetrofitError error = ex instanceof RetrofitError ? (RetrofitError) ex : RetrofitError.unexpectedError(url, ex);
        Observable result;
        if (api.errorHandler == null) {
            // With no handler, the original throwable is re-emitted.
            result = Observable.error(ex);
        } else {
            // once the error handler has seen the error, the stream ends quietly unless it returns a throwable
            Throwable handled = api.errorHandler.handleError(error);
            if (handled == null) {
                result = Observable.empty();
            } else {
                result = Observable.error(handled);
            }
        }
        return result;
    }

}
