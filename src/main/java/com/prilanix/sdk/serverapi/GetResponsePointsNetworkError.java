/*
 * Recovery step for the points response stream. It sorts a failure into a RetrofitError, then
 * either re-emits the failure, ends the stream empty, or emits the error handler's replacement
 * throwable. Whether the client has a handler decides which of these happens.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class GetResponsePointsNetworkError implements Func1<Throwable, Observable<Response>> {

    final ServerApiClient2 api;
    final String url;


    GetResponsePointsNetworkError(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Observable<Response> call(Throwable ex) {
        return mapResponseException(ex);
    }

    public Observable<Response> mapResponseException(Throwable ex) {
        System.out.println("retrofit: OnSubscribeResponse.onError(): " + ex);
        final RetrofitError error;
        // An IOException becomes a network error directly. A RequestException, the type the
        // AfterCall checks throw, is first wrapped in a new IOException and then also reported as
        // a network error.
        if (ex instanceof IOException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is IOException: " + ex);
            error = RetrofitError.networkError(url, (IOException) ex);
        }
        else if (ex instanceof RequestException) {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is RequestException: " + ex);
            error = RetrofitError.networkError(url, new IOException(ex));
        } else if (ex instanceof RetrofitError) {
            error = (RetrofitError) ex;
        } else {
            System.out.println("retrofit: OnSubscribeResponse.onError(): not IOException/RequestException: " + ex);
            error = RetrofitError.unexpectedError(url, ex);
        }

        Observable result;
        // With no handler, the stream receives the original throwable rather than the sorted
        // error, so the sorting above matters only when a handler exists.
        if (api.errorHandler == null) {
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
