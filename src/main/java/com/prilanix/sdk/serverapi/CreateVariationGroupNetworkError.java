/*
 * Recovers from a failed variation-group call by turning the throwable into a fallback Observable
 * of OkHttp responses, a shape that fits RxJava's onErrorResumeNext. The throwable is printed and
 * classified into a RetrofitError for url. That error is passed to the client's errorHandler when
 * one is set.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class CreateVariationGroupNetworkError implements Func1<Throwable, Observable<Response>> {

    final ServerApiClient2 api;
    final String url;

    CreateVariationGroupNetworkError(ServerApiClient2 api,
                          String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Observable<Response> call(Throwable throwable) {
        return handleResponseError(throwable);
    }

    public Observable<Response> handleResponseError(Throwable throwable) {
        System.out.println("retrofit: OnSubscribeResponse.onError(): " + throwable);
        RetrofitError re;
        // An IOException becomes a network error directly. A RequestException is first wrapped in
        // a new IOException, since networkError accepts only an IOException.
        if (throwable instanceof IOException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is IOException: " + throwable);
            re = RetrofitError.networkError(url, (IOException) throwable);
        } else if (throwable instanceof RequestException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is RequestException: " + throwable);
            re = RetrofitError.networkError(url, new IOException(throwable));
        } else if (throwable instanceof RetrofitError) {
            re = (RetrofitError) throwable;
        } else {
            System.out.println("retrofit: OnSubscribeResponse.onError(): not IOException/RequestException: " + throwable);
            re = RetrofitError.unexpectedError(url, throwable);
        }
        // Without a handler the original throwable, not the mapped RetrofitError, reaches the
        // subscriber. With a handler, the stream fails with what it returns, or ends empty on null.
        if (api.errorHandler == null) {
            return Observable.error(throwable);
        }
        Throwable handled = api.errorHandler.handleError(re);
        return handled != null ? Observable.error(handled) : Observable.empty();
    }
}
