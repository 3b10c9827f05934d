/*
 * Maps a failure in the variation-group update stream to the Observable that takes its place.
 * call() casts the throwable and hands it to handleNetworkError, which first classifies it as a
 * RetrofitError for url and then lets the service's errorHandler choose the outcome.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class UpdateVariationGroupNetworkError implements Func1 {
    final ServerApiClient2 service;
    final String url;

    UpdateVariationGroupNetworkError(ServerApiClient2 service, String url) {
        this.service = service;
        this.url = url;
    }

    @Override
    public Object call(Object t) {
        return handleNetworkError((Throwable) t);
    }

    public Observable<Response> handleNetworkError(Throwable t) {
        System.out.println("retrofit: OnSubscribeResponse.onError(): " + t);
        RetrofitError error;
        // IOException is tested before RetrofitError, and an existing RetrofitError is kept as it
        // is, so it is not wrapped a second time.
        if (t instanceof IOException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is IOException: " + t);
            error = RetrofitError.networkError(url, (IOException) t);
        } else if (t instanceof RequestException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is RequestException: " + t);
            // Wrapped in an IOException so networkError accepts it, which reports the request
            // failure as a network error instead of an unexpected one.
            error = RetrofitError.networkError(url, new IOException(t));
        } else if (t instanceof RetrofitError) {
            error = (RetrofitError) t;
        } else {
            System.out.println("retrofit: OnSubscribeResponse.onError(): not IOException/RequestException: " + t);
            // Any other throwable, such as a NullPointerException, becomes an unexpected error.
            error = RetrofitError.unexpectedError(url, t);
        }
        // Only the handler sees the classified error. With no handler, the original throwable
        // fails the stream; with one, the stream fails with the throwable the handler returns,
        // or completes empty when it returns null.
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
