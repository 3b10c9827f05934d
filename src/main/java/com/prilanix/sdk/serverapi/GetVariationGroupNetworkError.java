/*
 * Turns any failure from the variation-group request into a stream outcome. The throwable is
 * sorted into a network, existing or unexpected RetrofitError; then the client's error handler, if
 * one is set, chooses between an empty stream and a replacement error.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class GetVariationGroupNetworkError implements Func1<Throwable, Observable<Response>> {

    final ServerApiClient2 api;
    final String url;


    GetVariationGroupNetworkError(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Observable<Response> call(Throwable ex) {
        return mapResponseFailure(ex);
    }

    public Observable<Response> mapResponseFailure(Throwable ex) {
        System.out.println("retrofit: OnSubscribeResponse.onError(): " + ex);
        final RetrofitError err;
        // IOException and RequestException are both reported as network errors; a RequestException
        // is first wrapped in a new IOException, because that is the type passed to networkError.
        if (ex instanceof IOException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is IOException: " + ex);
            err = RetrofitError.networkError(url, (IOException) ex);
        }
        else if (ex instanceof RequestException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is RequestException: " + ex);
            err = RetrofitError.networkError(url, new IOException(ex));
        } else if (ex instanceof RetrofitError) {
            err = (RetrofitError) ex;
        } else {
            System.out.println("retrofit: OnSubscribeResponse.onError(): not IOException/RequestException: " + ex);
            err = RetrofitError.unexpectedError(url, ex);
        }

        Observable result;
        // The branch with no handler emits ex itself, so subscribers then see the raw throwable
        // rather than err.
        if (api.errorHandler == null) {
            result = Observable.error(ex);
        } else {
            // once the error handler has seen the error, the stream ends quietly unless it returns a throwable
            Throwable handled = api.errorHandler.handleError(err);
            if (handled == null) {
                result = Observable.empty();
            } else {
                result = Observable.error(handled);
            }
        }

        return result;
    }

}
