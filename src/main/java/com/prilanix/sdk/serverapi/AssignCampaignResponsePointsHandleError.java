/*
 * Maps any error of the response stream to a failed Observable of BaseResponse, so every path out
 * of this step ends the stream in error. Throwables that are not already RetrofitErrors are
 * wrapped as unexpected errors against the stored url, which is the form the client's error
 * handler receives.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class AssignCampaignResponsePointsHandleError implements Func1<Throwable, Observable<BaseResponse>> {
            final String url;
            final ServerApiClient2 client;

            AssignCampaignResponsePointsHandleError(ServerApiClient2 client, String url) {
                this.client = client;
                this.url = url;
            }

            @Override
            public Observable<BaseResponse> call(Throwable throwable) {
                return handleError(throwable);
            }

            public Observable<BaseResponse> handleError(Throwable e) {
                RetrofitError error;

                if (e instanceof RetrofitError) {
                    error = (RetrofitError) e;
                } else {
                    error = RetrofitError.unexpectedError(url, e);
                }

                // With no handler the original throwable is re-emitted; with one, the stream
                // fails with the throwable the handler returns.
                if (client.errorHandler == null) {
                    return Observable.error(e);
                }

                // The handler's result is cast to Throwable and emitted. A null result falls back
                // to the wrapped error. For example, an IOException reaches the caller as
                // RetrofitError.unexpectedError(url, e) here, whereas without a handler the caller
                // sees the IOException itself.
                Object result = client.errorHandler.handleError(error);

                if (result == null) {
                    return Observable.error(error);
                } else {
                    return Observable.error((Throwable) result);
                }
            }
        }
