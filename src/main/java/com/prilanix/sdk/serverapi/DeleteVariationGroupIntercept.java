/*
 * Applies the configured request interceptor to an OkHttp request as one map step of a reactive
 * chain. The request is wrapped in a RequestFacadeImpl, the interceptor edits the facade, and
 * build3 turns the edited facade into the request passed downstream.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

import rx.functions.Func1;

class DeleteVariationGroupIntercept implements Func1<Request, Request> {

    final ServerApiClient2 api;
    final RequestInterceptor interceptor;


    DeleteVariationGroupIntercept(ServerApiClient2 api, RequestInterceptor interceptor) {
        this.api = api;
        this.interceptor = interceptor;
    }

    @Override
    public Request call(Request okReq) {
        return interceptRequest(okReq);
    }

    public Request interceptRequest(Request okReq) {
        System.out.println("retrofit: myRequestInterceptor");
        final ServerApiClient2.RequestFacadeImpl requestFacade = new ServerApiClient2.RequestFacadeImpl(okReq);

        // A SimpleRequestInterceptor is also given the client's profiler; any other interceptor
        // receives only the facade.
        if (interceptor instanceof Retrofit.SimpleRequestInterceptor)
            ((Retrofit.SimpleRequestInterceptor) interceptor).intercept(api.profiler, requestFacade);
        else
            interceptor.intercept(requestFacade);

        Request result = requestFacade.build3();

        return result;
    }

}
