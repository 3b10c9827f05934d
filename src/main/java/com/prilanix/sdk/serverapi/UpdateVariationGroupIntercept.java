/*
 * Raw Func1 that applies the configured interceptor to each variation-group request through a
 * mutable facade and returns the rebuilt request. The input is cast, so only an OkHttp Request is
 * accepted.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

import rx.functions.Func1;

class UpdateVariationGroupIntercept implements Func1 {
    final ServerApiClient2 service;
    final RequestInterceptor interceptor;
    UpdateVariationGroupIntercept(ServerApiClient2 service, RequestInterceptor interceptor) {
        this.service = service;
        this.interceptor = interceptor;
    }
    @Override
    public Object call(Object o) {
        return applyInterceptor((Request) o);
    }

    public Request applyInterceptor(Request httpRequest) {
        System.out.println("retrofit: myRequestInterceptor");
        ServerApiClient2.RequestFacadeImpl facade = new ServerApiClient2.RequestFacadeImpl(httpRequest);
        // A SimpleRequestInterceptor is also called with the client's profiler; other interceptors
        // receive only the facade.
        if (interceptor instanceof Retrofit.SimpleRequestInterceptor) {
            ((Retrofit.SimpleRequestInterceptor) (interceptor)).intercept(service.profiler, facade);
        } else {
            interceptor.intercept(facade);
        }
        // This step rebuilds with build, whereas the campaign and response-point intercept steps
        // use build3.
        Request newHttpRequest = facade.build();
        return newHttpRequest;
    }
}
