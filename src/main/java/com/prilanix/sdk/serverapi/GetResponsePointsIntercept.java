/*
 * Applies a RequestInterceptor to an OkHttp Request through a mutable RequestFacadeImpl wrapper,
 * then rebuilds a new Request from that facade with build3.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

import rx.functions.Func1;

class GetResponsePointsIntercept implements Func1<Request, Request> {

    final ServerApiClient2 api;
    final RequestInterceptor interceptor;


    GetResponsePointsIntercept(ServerApiClient2 api, RequestInterceptor interceptor) {
        this.api = api;
        this.interceptor = interceptor;
    }

    @Override
    public Request call(Request request) {
        return wrapInterceptor(request);
    }

    public Request wrapInterceptor(Request request) {
        System.out.println("retrofit: myRequestInterceptor");
        final ServerApiClient2.RequestFacadeImpl requestFacade = new ServerApiClient2.RequestFacadeImpl(request);

        // A SimpleRequestInterceptor also receives the client's profiler, while any other
        // interceptor gets only the facade. The interceptor must be non-null, because null fails
        // the instanceof test and is then dereferenced.
        if (interceptor instanceof Retrofit.SimpleRequestInterceptor) {
            ((Retrofit.SimpleRequestInterceptor) interceptor).intercept(api.profiler, requestFacade);
        } else {
            interceptor.intercept(requestFacade);
        }

        // Changes made by the interceptor reach the output only through this rebuilt request.
        Request request3 = requestFacade.build3();
        return request3;
    }

}
