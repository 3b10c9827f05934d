/*
 * Sends an OkHttp request through the client's request logging when the log level enables it, and
 * otherwise hands the request back as it is.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Request;

import java.io.IOException;

import retrofit.RetrofitError;

import rx.functions.Func1;

class GetFileListLogRequest implements Func1<Request, Request>
{
    final ServerApiClient2 client;
    final String logTag;


    GetFileListLogRequest(final ServerApiClient2 client, final String logTag) {
        this.client = client;
        this.logTag = logTag;
    }


    @Override
    public Request call(final Request request) {
        return logRequest(request);
    }


    public Request logRequest(final Request request)
    {
        System.out.println("retrofit: log");

        if (client.logLevel.log())
        {
            try
            {
                // Whatever request the client's logRequest returns is used in place of the
                // original from here on.
                return client.logRequest("HTTP", request, logTag);
            }
            catch (IOException e)
            {
                // An I/O failure while logging is turned into an unexpected Retrofit error that
                // carries the request's URL.
                throw RetrofitError.unexpectedError(request.urlString(), e);
            }
        }

        return request;
    }
}
