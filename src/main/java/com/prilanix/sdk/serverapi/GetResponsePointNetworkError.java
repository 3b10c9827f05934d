/*
 * Classifies a failure from the response-point HTTP call as a Retrofit error of the matching kind,
 * then lets the client's error handler settle the outcome. The Observable it returns either fails
 * or completes empty and emits no response.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class GetResponsePointNetworkError implements Func1<Throwable, Observable<? extends Response>> {

    final ServerApiClient2 client;
    final String url;

    GetResponsePointNetworkError(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public Observable<Response> call(Throwable throwable) {
        return mapResponseError(throwable);
    }

    public Observable<Response> mapResponseError(final Throwable throwable) {
        System.out.println("retrofit: OnSubscribeResponse.onError(): " + throwable);
        final RetrofitError retrofitError;
        // The branches are tested in this order, so a throwable that fits several types takes the
        // first one that matches.
        if (throwable instanceof IOException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is IOException: " + throwable);
            // For example, a dropped connection during the read arrives as an IOException and is
            // reported as a network error for url.
            retrofitError = RetrofitError.networkError(url, (IOException) throwable);
        } else  if (throwable instanceof RequestException) { // Treat a RequestException as a network error
            System.out.println("retrofit: OnSubscribeResponse.onError(): is RequestException: " + throwable);
            // The wrapping IOException keeps the RequestException as its cause, so the original
            // stays reachable from the network error.
            retrofitError = RetrofitError.networkError(url, new IOException((RequestException) throwable) );
        } else if (throwable instanceof RetrofitError) {
            // (already handled)
            retrofitError = (RetrofitError)throwable;
        } else {
            System.out.println("retrofit: OnSubscribeResponse.onError(): not IOException/RequestException: " + throwable);
            // Any other throwable, such as a runtime exception, becomes an unexpected error tagged
            // with url.
            retrofitError = RetrofitError.unexpectedError(url, throwable);
        }
        // Without a handler, the original throwable propagates instead of the mapped error. With
        // one, the stream fails with what the handler returns, or completes empty on null.
        if (client.errorHandler == null) return Observable.error(throwable);
        // The handler gets the classified Retrofit error and not the raw throwable.
        Throwable handled = client.errorHandler.handleError(retrofitError);
        return handled != null ? Observable.error(handled) : Observable.empty();
    }
}
