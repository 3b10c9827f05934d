/*
 * Runs the configured RequestInterceptor against an outgoing request and returns the rebuilt
 * request. Changes the interceptor makes through the facade reach the later pipeline steps.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

import rx.functions.Func1;

class DeleteResponsePointIntercept implements Func1<Request, Request> {
            final RequestInterceptor interceptor;
            final ServerApiClient2 client;

            DeleteResponsePointIntercept(ServerApiClient2 client, RequestInterceptor interceptor) {
                this.client = client;
                this.interceptor = interceptor;
            }

            @Override
            public Request call(Request request) {
                return intercept3(request);
            }

            public Request intercept3(Request request) {
                System.out.println("retrofit: myRequestInterceptor");

                // The facade wraps the incoming request, and the interceptor acts on it. build3
                // then produces the request that is returned to the next step.
                ServerApiClient2.RequestFacadeImpl requestFacade =
                        new ServerApiClient2.RequestFacadeImpl(request);

                // A SimpleRequestInterceptor is given the client's profiler as well as the facade.
                // Any other interceptor uses the single-argument intercept.
                if (interceptor instanceof Retrofit.SimpleRequestInterceptor) {
                    ((Retrofit.SimpleRequestInterceptor) interceptor).
                            intercept(client.profiler, requestFacade);
                } else {
                    interceptor.intercept(requestFacade);
                }

                return requestFacade.build3();
            }
        }
