/*
 * Inspects each OkHttp response of the delete-response-point call. An unsuccessful status is
 * turned into an HTTP RetrofitError built from the request URL and the converted response.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class DeleteResponsePointAfterCall implements Action1<Response> {
            final ServerApiClient2 client;

            DeleteResponsePointAfterCall(ServerApiClient2 client) {
                this.client = client;
            }

            @Override
            public void call(Response response) {
                checkStatus(response);
            }

            public void checkStatus(Response response) {
                if (!response.isSuccessful()) {
                    retrofit.client.Response retrofitResponse = ServerApiClient2.toRetrofitResponse(
                            response);

                    RetrofitError
                            error =
                            RetrofitError.httpError(response.request().urlString(), retrofitResponse,
                                    null, null);

                    // With no error handler, the failure is thrown as an unchecked
                    // RequestException out of call. With a handler, the error is only reported,
                    // the handler's return value is ignored, and checkStatus returns normally.
                    if (client.errorHandler == null) {
                        throw new RequestException(response.request(), error);
                    }

                    client.errorHandler.handleError(error);
                }
            }
        }
