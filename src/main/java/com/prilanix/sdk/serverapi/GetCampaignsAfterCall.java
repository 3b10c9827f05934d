/*
 * Turns a non-success OkHttp response into a Retrofit HTTP error, which is thrown when the client
 * has no error handler and is otherwise only reported to the handler.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class GetCampaignsAfterCall implements Action1<Response>
{
    final ServerApiClient2 client;

    GetCampaignsAfterCall(final ServerApiClient2 client) {
        this.client = client;
    }


    @Override
    public void call(final Response response) {
        checkStatus(response);
    }


    public void checkStatus(final Response response)
    {
        // OkHttp counts only codes 200 to 299 as successful, so a 304 lands here as well as a 404.
        if (!response.isSuccessful())
        {
            String url = response.request().urlString();
            retrofit.client.Response r = ServerApiClient2.toRetrofitResponse(response);
            RetrofitError error = RetrofitError.httpError(url, r, null, null);

            if (client.errorHandler == null)
            {
                throw new RequestException(response.request(), error);
            }
            else
            {
                // The handler's return value is dropped and the method returns normally, so the
                // response is not stopped here.
                client.errorHandler.handleError(error);
            }
        }
    }
}
