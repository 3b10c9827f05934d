/*
 * Maps any error from a response-point HTTP call to a fallback Observable of OkHttp responses, the
 * shape RxJava's onErrorResumeNext takes. The error is printed to standard output and classified
 * into a RetrofitError for url. It is then handed to the client's errorHandler when one is set.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class CreateResponsePointNetworkError implements Func1<Throwable, Observable<Response>> {

    final ServerApiClient2 api;
    final String url;


    CreateResponsePointNetworkError(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Observable<Response> call(Throwable ex) {
        return mapResponseError(ex);
    }

    public Observable<Response> mapResponseError(Throwable ex) {
        System.out.println("retrofit: OnSubscribeResponse.onError(): " + ex);
        final RetrofitError error;
        // An IOException maps directly to a network error. A RequestException is first wrapped in
        // a fresh IOException because networkError accepts only that type.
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
        // With no handler the raw throwable ex is re-emitted, so the subscriber never sees the
        // mapped error.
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
