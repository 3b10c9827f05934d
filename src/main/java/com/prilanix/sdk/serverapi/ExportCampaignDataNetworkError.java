/*
 * Recovers from a failure of the export HTTP call by mapping the throwable to a RetrofitError for
 * url and replacing the failed Observable with a new error Observable. Every path here returns
 * Observable.error, so this step never lets the stream complete empty.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.Observable;
import rx.functions.Func1;

class ExportCampaignDataNetworkError implements Func1<Throwable, Observable<Response>> {
            final String url;
            final ServerApiClient2 client;

            ExportCampaignDataNetworkError(ServerApiClient2 client, String url) {
                this.client = client;
                this.url = url;
            }

            @Override
            public Observable<Response> call(Throwable throwable) {
                return handleError(throwable);
            }

            public Observable<Response> handleError(Throwable e) {
                RetrofitError error;

                System.out.println("retrofit: OnSubscribeResponse.onError(): " + e);

                // An IOException is a network error; a RequestException is wrapped in an
                // IOException and counted as a network error too; a RetrofitError is reused; any
                // other throwable becomes an unexpected error. Each branch prints to stdout.
                if (e instanceof IOException) {
                    System.out.println("retrofit: OnSubscribeResponse.onError(): is IOException: " + e);

                    error = RetrofitError.networkError(url, (IOException) e);
                } else if (e instanceof RequestException) {
                    System.out.println("retrofit: OnSubscribeResponse.onError(): is RequestException: " + e);

                    error = RetrofitError.networkError(url, new IOException(e));
                } else if (e instanceof RetrofitError) {
                    error = (RetrofitError) e;
                } else {
                    System.out.println("retrofit: OnSubscribeResponse.onError(): not IOException/RequestException: " + e);

                    error = RetrofitError.unexpectedError(url, e);
                }

                // With no handler the original throwable is emitted unchanged, and the mapped
                // error is not used.
                if (client.errorHandler == null) {
                    return Observable.error(e);
                }

                // Once the handler has run, the stream fails with the throwable the handler
                // returned, or with the mapped RetrofitError if it returned none.
                Object result = client.errorHandler.handleError(error);

                if (result == null) {
                    return Observable.error(error);
                }

                if (result instanceof Throwable) {
                    return Observable.error((Throwable) result);
                }

                // A non-null result that is not a Throwable also falls back to the mapped error.
                return Observable.error(error);
            }
        }
