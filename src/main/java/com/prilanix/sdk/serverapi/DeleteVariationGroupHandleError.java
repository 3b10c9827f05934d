package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

/**
 * Maps a failure in a BaseResponse stream either to a re-emitted error or to an empty stream,
 * when the client's error handler returns no throwable.
 */
class DeleteVariationGroupHandleError implements Func1<Throwable, Observable<BaseResponse>> {

    final ServerApiClient2 api;
    final String url;


    DeleteVariationGroupHandleError(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Observable<BaseResponse> call(Throwable ex) {
        return mapError(ex);
    }

    public Observable<BaseResponse> mapError(Throwable ex) {
        // A failure that is not a RetrofitError is wrapped as an unexpected error for this url, so
        // the handler always receives a RetrofitError.
        final RetrofitError error = ex instanceof RetrofitError ? (RetrofitError) ex : RetrofitError.unexpectedError(url, ex);
        Observable result;
        if (api.errorHandler == null) {
            // With no handler, the subscriber gets the original throwable, not the wrapped error.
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
