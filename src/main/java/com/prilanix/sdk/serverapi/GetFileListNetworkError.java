/*
 * Sorts a failure from the HTTP call stage into a Retrofit error of the matching kind, then lets
 * the client's error handler decide the outcome. The resulting Observable of responses either
 * fails or completes empty, and it emits no response either way.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class GetFileListNetworkError implements Func1<Throwable, Observable<Response>>
{
    final ServerApiClient2 client;
    final String url;


    GetFileListNetworkError(final ServerApiClient2 client, final String url) {
        this.client = client;
        this.url = url;
    }


    @Override
    public Observable<Response> call(final Throwable failure) {
        return handleError(failure);
    }


    public Observable<Response> handleError(final Throwable throwable)
    {
        System.out.println("retrofit: OnSubscribeResponse.onError(): " + throwable);
        RetrofitError retrofitError;

        // The type checks run in this order, so a throwable that fits more than one type is
        // handled by the first matching branch.
        if (throwable instanceof IOException)
        {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is IOException: " + throwable);
            // For example, a refused connection arrives as an IOException and is reported as a
            // network error for url.
            retrofitError = RetrofitError.networkError(url, (IOException)throwable);
        }
        else if (throwable instanceof RequestException)
        {
            System.out.println("retrofit: OnSubscribeResponse.onError(): is RequestException: " + throwable);
            // A RequestException, like the one the after-call checks throw for a non-2xx status
            // when no handler is set, is wrapped in an IOException so that it also counts as a
            // network error.
            retrofitError = RetrofitError.networkError(url, new IOException(throwable));
        }
        else if (throwable instanceof RetrofitError)
        {
            retrofitError = (RetrofitError)throwable;
        }
        else
        {
            System.out.println("retrofit: OnSubscribeResponse.onError(): not IOException/RequestException: " + throwable);
            // Any other throwable, such as a runtime exception, becomes an unexpected error tagged
            // with url.
            retrofitError = RetrofitError.unexpectedError(url, throwable);
        }

        // Without a handler the original throwable is re-emitted, not the mapped error. With a
        // handler the stream fails with the error the handler returns, or completes empty if none.
        if (client.errorHandler == null)
        {
            return Observable.error(throwable);
        }
        else
        {
            // The handler receives the classified Retrofit error, not the raw throwable.
            Throwable outThrowable = client.errorHandler.handleError(retrofitError);

            if (outThrowable != null)
            {
                return Observable.error(outThrowable);
            }
            else
            {
                return Observable.empty();
            }
        }
    }
 }
