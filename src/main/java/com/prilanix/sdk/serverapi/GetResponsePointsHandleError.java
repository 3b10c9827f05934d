package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.EditableResponsePoints;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps a failure in the points stream to an error, or to an empty stream when the client's error
 * handler returns no throwable.
 */
class GetResponsePointsHandleError implements Func1<Throwable, Observable<EditableResponsePoints>> {

    final ServerApiClient2 api;
    final String url;


    GetResponsePointsHandleError(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Observable<EditableResponsePoints> call(Throwable ex) {
        return mapPointsError(ex);
    }

    public Observable<EditableResponsePoints> mapPointsError(Throwable ex) {
        // A throwable that is not a RetrofitError is wrapped as unexpected for this url before it
        // reaches the handler.
        final RetrofitError error = ex instanceof RetrofitError ? (RetrofitError) ex : RetrofitError.unexpectedError(url, ex);
        Observable result;
        if (api.errorHandler == null) {
            // With no handler, the original throwable is re-emitted unchanged.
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
