/*
 * Bridges an OkHttp asynchronous call to an RxJava subscriber. A transport failure is logged to
 * standard output and becomes onError carrying a RequestException that wraps the request and the
 * IOException. Any received response is emitted once through onNext and then followed by
 * onCompleted.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import retrofit.http.RequestException;

import rx.Subscriber;

class ResponseCallback implements Callback {

    final ServerApiClient2.CallOnSubscribe producer;
    final Subscriber subscriber;

    ResponseCallback(ServerApiClient2.CallOnSubscribe producer,
                     Subscriber subscriber) {
        this.producer = producer;
        this.subscriber = subscriber;
    }

    @Override
    public void onFailure(Request request,
                          IOException e) {
        System.out.println("retrofit: Request: " + request);
        System.out.println("retrofit: IOException: " + e);
        subscriber.onError(new RequestException(request, e));
    }

    @Override
    public void onResponse(Response response) {
        // Any HTTP status, including error codes, reaches the subscriber as a normal value, so
        // checking the status is left to whoever consumes the emitted Response.
        subscriber.onNext(response);
        subscriber.onCompleted();
    }
}
