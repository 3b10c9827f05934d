/*
 * Runs the configured RequestInterceptor against a variation-group request through a mutable
 * facade and returns the request the facade rebuilds.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

import rx.functions.Func1;

class CreateVariationGroupIntercept implements Func1<Request, Request> {

    final ServerApiClient2 api;
    final RequestInterceptor interceptor;

    CreateVariationGroupIntercept(ServerApiClient2 api,
                            RequestInterceptor interceptor) {
        this.api = api;
        this.interceptor = interceptor;
    }

    @Override
    public Request call(Request request) {
        return interceptRequest(request);
    }

    public Request interceptRequest(Request request) {
        System.out.println("retrofit: myRequestInterceptor");
        ServerApiClient2.RequestFacadeImpl facade = new ServerApiClient2.RequestFacadeImpl(request);
        // SimpleRequestInterceptor instances also receive the client's profiler; every other
        // interceptor gets just the facade.
        if (interceptor instanceof Retrofit.SimpleRequestInterceptor) {
            ((Retrofit.SimpleRequestInterceptor) interceptor).intercept(api.profiler, facade);
        } else {
            interceptor.intercept(facade);
        }
        // The caller must use this returned request, because the changes live on the facade and an
        // OkHttp Request is immutable.
        return facade.build3();
    }
}
