/*
 * Lets the configured RequestInterceptor edit each create-campaign request before it is sent. The
 * request is wrapped in a RequestFacadeImpl. A SimpleRequestInterceptor also receives the client's
 * profiler, while other interceptors get only the facade. The request passed on is the one the
 * facade builds, so the interceptor's edits take effect downstream.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

import rx.functions.Func1;

class CreateCampaignIntercept implements Func1<Request, Request> {

    final ServerApiClient2 client;
    final RequestInterceptor interceptor;

    CreateCampaignIntercept(ServerApiClient2 client, RequestInterceptor interceptor) {
        this.client = client;
        this.interceptor = interceptor;
    }

    @Override
    public Request call(Request request) {
        return interceptRequest(request);
    }

    public Request interceptRequest(Request request) {
        System.out.println("retrofit: myRequestInterceptor");
        final ServerApiClient2.RequestFacadeImpl staticFacade;
        staticFacade = new ServerApiClient2.RequestFacadeImpl(request);
        if (interceptor instanceof Retrofit.SimpleRequestInterceptor) {
            ((Retrofit.SimpleRequestInterceptor) interceptor).intercept(client.profiler, staticFacade);
        } else {
            interceptor.intercept(staticFacade);
        }
        return staticFacade.build();
    }
}
