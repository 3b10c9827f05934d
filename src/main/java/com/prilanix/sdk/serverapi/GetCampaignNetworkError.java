/*
 * Recovers from a failed campaign HTTP call by mapping the throwable to a RetrofitError for url.
 * The client's error handler then chooses the Observable that replaces the failed one.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class GetCampaignNetworkError implements Func1<Throwable, Observable<Response>> {

    final ServerApiClient2 client;
    final String url;

    GetCampaignNetworkError(ServerApiClient2 client, String url) {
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
        // An IOException counts as a network error; a RequestException is wrapped in an
        // IOException so it counts as one too; a RetrofitError is reused; anything else is
        // unexpected. Each branch prints to stdout.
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
        // Without a handler the original throwable is emitted, and the mapped error is discarded.
        if (client.errorHandler == null) {
            return Observable.error(t);
        } else {
            // The handler's result fails the stream; it completes empty if the handler returns none
            Throwable handled = client.errorHandler.handleError(e);
            return handled != null ? Observable.error(handled) : Observable.empty();
        }
    }

}
