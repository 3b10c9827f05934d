/*
 * Wraps a prepared request in an Observable whose subscription is handled by
 * ServerApiClient2.CallOnSubscribe, using the client's shared httpClient.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import rx.Observable;
import rx.functions.Func1;

class DeleteResponsePointExecute implements Func1<Request, Observable<Response>> {
            final ServerApiClient2 client;

            DeleteResponsePointExecute(ServerApiClient2 client) {
                this.client = client;
            }

            @Override
            public Observable<Response> call(Request request) {
                return fetchCached(request);
            }

            /**
             * Only the Observable is built here. RxJava invokes the CallOnSubscribe each time a
             * subscriber attaches, so two subscribers trigger it twice.
             */
            public Observable<Response> fetchCached(Request request) {
                System.out.println("retrofit: responseCachedObs");

                return Observable.create(
                        new ServerApiClient2.CallOnSubscribe(client.httpClient, request));
            }
        }
