/*
 * Error-recovery step for the final stage of the export call. It normalises any throwable to a
 * RetrofitError for url, then picks the replacement Observable from the error's kind and whether
 * the client has an error handler.
 */
package com.prilanix.sdk.serverapi;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class ExportCampaignDataHandleError implements Func1<Throwable, Observable<retrofit.client.Response>>
{
    final ServerApiClient2 client;
    final String url;


    ExportCampaignDataHandleError(final ServerApiClient2 client, final String url) {
        this.client = client;
        this.url = url;
    }


    @Override
    public Observable<retrofit.client.Response> call(final Throwable throwable) {
        return handleError(throwable);
    }


    public Observable<retrofit.client.Response> handleError(final Throwable throwable)
    {
        // A throwable that is not already a RetrofitError is wrapped as an unexpected error, so
        // its kind is never NETWORK and it reaches the handler when one exists.
        RetrofitError retrofitError = (throwable instanceof RetrofitError) ? (RetrofitError)throwable
                                                                           : RetrofitError.unexpectedError(url, throwable);

        // Network errors are passed on without the error handler.
        if (retrofitError.getKind() == RetrofitError.Kind.NETWORK)
        {
            return Observable.error(retrofitError);
        }
        else if (client.errorHandler == null)
        {
            // With no handler the original throwable is emitted, not the wrapped RetrofitError.
            return Observable.error(throwable);
        }
        else
        {
            // With a handler its returned throwable is emitted; the stream completes empty if it returns null.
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
