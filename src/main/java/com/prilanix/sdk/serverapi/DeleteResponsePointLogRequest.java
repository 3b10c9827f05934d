/*
 * Optionally logs an outgoing request through the client's logRequest, tagged with the string
 * given at construction, and returns the request that call yields.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class DeleteResponsePointLogRequest implements Func1<Request, Request> {
            final String tag;
            final ServerApiClient2 client;

            DeleteResponsePointLogRequest(ServerApiClient2 client, String tag) {
                this.client = client;
                this.tag = tag;
            }

            @Override
            public Request call(Request request) {
                return logRequest(request);
            }

            public Request logRequest(Request request) {
                System.out.println("retrofit: log");

                // When the log level disables logging, the request is returned unchanged. When
                // logging is enabled, the returned request replaces the input, and an IOException
                // becomes an unexpected RetrofitError for the request URL.
                if (client.logLevel.log()) {
                    try {
                        request = client.logRequest("HTTP", request, tag);
                    } catch (IOException e) {
                        throw RetrofitError.unexpectedError(request.urlString(), e);
                    }
                }

                return request;
            }
        }
