/*
 * Turns a failure from a campaign HTTP call into a fallback Observable of OkHttp responses, a
 * signature that fits RxJava's onErrorResumeNext. The throwable is first classified into a
 * RetrofitError tagged with url. The client's shared errorHandler then decides whether the stream
 * fails or ends.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class CreateCampaignNetworkError implements Func1<Throwable, Observable<Response>> {

    final ServerApiClient2 client;
    final String url;

    CreateCampaignNetworkError(ServerApiClient2 client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public Observable<Response> call(Throwable throwable) {
        return handleResponseError(throwable);
    }

    public Observable<Response> handleResponseError(Throwable t) {
        System.out.println("retrofit: OnSubscribeResponse.onError(): " + t);
        final RetrofitError e;
        // IOException and RequestException both become network errors. A RequestException is first
        // wrapped in a new IOException because networkError accepts only an IOException.
        if (t instanceof IOException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is IOException: " + t);
            e = RetrofitError.networkError(url, (IOException) t);
        } else if (t instanceof RequestException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is RequestException: " + t);
            e = RetrofitError.networkError(url, new IOException(t));
        } else if (t instanceof RetrofitError) {
            e = (RetrofitError) t;
        } else {
            System.out.println("retrofit: OnSubscribeResponse.onError(): not IOException/RequestException: " + t);
            e = RetrofitError.unexpectedError(url, t);
        }
        // Without a handler the subscriber gets the original throwable t, so the mapped e is built
        // but never emitted.
        if (client.errorHandler == null) {
            return Observable.error(t);
        } else {
            // The handler's result fails the stream; it completes empty if the handler returns none
            Throwable handled = client.errorHandler.handleError(e);
            return handled != null ? Observable.error(handled) : Observable.empty();
        }
    }

}
