/*
 * Rewrites each outgoing response-point request by running the configured interceptor against a
 * mutable facade over it, then emits the request rebuilt from that facade. A trace line is printed
 * on every call.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

import rx.functions.Func1;

class UpdateResponsePointIntercept implements Func1<Request, Request> {

    final ServerApiClient2 client;
    final RequestInterceptor interceptor;

    UpdateResponsePointIntercept(ServerApiClient2 client, final RequestInterceptor interceptor) {
        this.client = client;
        this.interceptor = interceptor;
    }

    @Override
    public Request call(Request request) {
        return interceptRequest(request);
    }

    public Request interceptRequest(Request request) {
        System.out.println("retrofit: myRequestInterceptor");
        ServerApiClient2.RequestFacadeImpl requestFacade = new ServerApiClient2.RequestFacadeImpl(request);
        // A SimpleRequestInterceptor gets the client's profiler alongside the facade; any other
        // RequestInterceptor sees only the facade.
        if (interceptor instanceof Retrofit.SimpleRequestInterceptor) {
            ((Retrofit.SimpleRequestInterceptor) interceptor).intercept(client.profiler, requestFacade);
        } else {
            interceptor.intercept(requestFacade);
        }
        // Changes made by the interceptor take effect only through this rebuilt request, not the
        // one passed in.
        return requestFacade.build3();
    }
}
