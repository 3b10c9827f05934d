/*
 * Request step that lets the configured RequestInterceptor edit an outgoing response-point request
 * through a facade, then returns the request the facade builds.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

import rx.functions.Func1;

class CreateResponsePointIntercept implements Func1<Request, Request> {

    final ServerApiClient2 api;
    final RequestInterceptor interceptor;


    CreateResponsePointIntercept(ServerApiClient2 api, RequestInterceptor interceptor) {
        this.api = api;
        this.interceptor = interceptor;
    }

    @Override
    public Request call(Request request) {
        return applyInterceptor(request);
    }

    public Request applyInterceptor(Request request) {
        System.out.println("retrofit: myRequestInterceptor");
        final ServerApiClient2.RequestFacadeImpl facade = new ServerApiClient2.RequestFacadeImpl(request);

        // A SimpleRequestInterceptor also receives the client's profiler; any other interceptor
        // sees only the facade.
        if (interceptor instanceof Retrofit.SimpleRequestInterceptor) {
            ((Retrofit.SimpleRequestInterceptor) interceptor).intercept(api.profiler, facade);
        } else {
            interceptor.intercept(facade);
        }

        // The result is the rebuilt request, not the input, so edits made through the facade reach
        // later steps only through build3.
        Request request3 = facade.build3();
        return request3;
    }

}
