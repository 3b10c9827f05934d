package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.FileListResponse;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class GetFileListHandleError implements Func1<Throwable, Observable<FileListResponse>>
{
    final ServerApiClient2 client;
    final String url;


    GetFileListHandleError(final ServerApiClient2 client, final String url)
    {
        this.client = client;
        this.url = url;
    }

    @Override
	public Observable<FileListResponse> call(final Throwable failure) {
        return handleError(failure);
	}


    /**
     * Non-Retrofit failures are wrapped as unexpected errors for url before reaching the handler.
     * Without a handler the original failure, not the wrapper, is re-emitted. With a handler the
     * stream emits the throwable the handler returns, or completes empty if it returns null.
     */
    public Observable<FileListResponse> handleError(final Throwable failure)
    {
        RetrofitError retrofitError = (failure instanceof RetrofitError) ? (RetrofitError)failure
                                                                         : RetrofitError.unexpectedError(url, failure);

        if (client.errorHandler == null)
        {
            return Observable.error(failure);
        }
        else
        {
            Throwable outFailure = client.errorHandler.handleError(retrofitError);

            if (outFailure != null)
            {
                return Observable.error(outFailure);
            }
            else
            {
                return Observable.empty();
            }
        }
    }
 }
