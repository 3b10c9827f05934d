/*
 * Applies the configured RequestInterceptor to the campaign request. The request is wrapped in a
 * RequestFacadeImpl, the interceptor edits it, and the facade's build method yields the request
 * for the next step.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

import rx.functions.Func1;

class GetCampaignIntercept implements Func1<Request, Request> {

    final ServerApiClient2 client;
    final RequestInterceptor interceptor;

    GetCampaignIntercept(ServerApiClient2 client, RequestInterceptor interceptor) {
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
        // A SimpleRequestInterceptor also gets the client's profiler; other interceptors receive
        // only the facade.
        if (interceptor instanceof Retrofit.SimpleRequestInterceptor) {
            ((Retrofit.SimpleRequestInterceptor) interceptor).intercept(client.profiler, staticFacade);
        } else {
            interceptor.intercept(staticFacade);
        }
        return staticFacade.build();
    }
}
