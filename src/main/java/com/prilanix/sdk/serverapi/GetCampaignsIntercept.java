/*
 * Applies the configured RequestInterceptor to an OkHttp request. The request is wrapped in a
 * mutable facade, the interceptor edits that facade, and a new request is built from it.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import retrofit.RequestInterceptor;
import retrofit.http.Retrofit;

import rx.functions.Func1;

class GetCampaignsIntercept implements Func1<Request, Request>
{
    final ServerApiClient2 client;
    final RequestInterceptor interceptor;


    GetCampaignsIntercept(final ServerApiClient2 client, final RequestInterceptor interceptor) {
        this.client = client;
        this.interceptor = interceptor;
    }


    @Override
    public Request call(final Request request) {
        return interceptRequest(request);
    }


    public Request interceptRequest(final Request request)
    {
        System.out.println("retrofit: myRequestInterceptor");
        ServerApiClient2.RequestFacadeImpl requestFacade = new ServerApiClient2.RequestFacadeImpl(request);

        // A SimpleRequestInterceptor also receives the client's profiler. Any other interceptor
        // gets only the facade, and a null interceptor fails in the else branch.
        if (interceptor instanceof Retrofit.SimpleRequestInterceptor) {
            ((Retrofit.SimpleRequestInterceptor)interceptor).intercept(client.profiler, requestFacade);
        }
        else {
            interceptor.intercept(requestFacade);
        }

        // Building only after interception puts the interceptor's edits into the returned request.
        return requestFacade.build3();
    }
}
