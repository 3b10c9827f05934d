package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class UpdateVariationGroupHandleError implements Func1 {
    final ServerApiClient2 service;
    final String url;
    UpdateVariationGroupHandleError(ServerApiClient2 service, String url) {
        this.service = service;
        this.url = url;
    }
    @Override
    public Object call(Object t) {
        return handleError((Throwable) t);
    }

    /**
     * Non-Retrofit throwables are wrapped for the handler. With no handler, the original throwable
     * is re-emitted, not the wrapper; with one, the stream fails with the throwable the handler
     * returns, or completes empty if it returns none.
     */
    public Observable<ServerVariationGroup> handleError(Throwable t) {
        final RetrofitError error;
        if (t instanceof RetrofitError) {
            error = (RetrofitError) t;
        } else {
            error = RetrofitError.unexpectedError(url, t);
        }
        if (service.errorHandler == null) {
            return Observable.error(t);
        } else {
            Throwable handled = service.errorHandler.handleError(error);
            if (handled != null) {
                return Observable.error(handled);
            } else {
                return Observable.empty();
            }
        }
    }
}
