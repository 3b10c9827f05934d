/*
 * Recovers from an error in the HTTP call stage by classifying the throwable as a RetrofitError
 * and offering it to the client's error handler. The returned Observable replaces the failed one,
 * so the classification and the handler's answer decide whether the stream fails or completes.
 */
package com.prilanix.sdk.serverapi;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class DeleteVariationGroupNetworkError implements Func1 {
    final ServerApiClient2 service;
    final String url;
    DeleteVariationGroupNetworkError(ServerApiClient2 service, String url) {
        this.service = service;
        this.url = url;
    }
    @Override
    public Object call(Object o) {
        return handleNetworkError((Throwable) o);
    }
    public Observable<com.squareup.okhttp.Response> handleNetworkError(Throwable t) {

        System.out.println("retrofit: OnSubscribeResponse.onError(): " + t);
        RetrofitError error;
        // An IOException is a network failure; a RequestException is wrapped in an IOException so
        // it is reported as a network failure too; an existing RetrofitError is kept as it is;
        // anything else becomes an unexpected error. Each case is also printed to stdout.
        if (t instanceof IOException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is IOException: " + t);
            error = RetrofitError.networkError(url, (IOException) t);
        } else if (t instanceof RequestException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is RequestException: " + t);
            error = RetrofitError.networkError(url, new IOException(t));
        } else if (t instanceof RetrofitError) {
            error = (RetrofitError) t;
        } else {
            System.out.println("retrofit: OnSubscribeResponse.onError(): not IOException/RequestException: " + t);
            error = RetrofitError.unexpectedError(url, t);
        }
        // The classified error reaches only the handler. Without one, the original throwable fails
        // the stream; with one, the throwable it returns fails the stream, or the stream completes
        // empty if it returns none.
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
