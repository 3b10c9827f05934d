/*
 * Side-effect check run on each response of a response-point call: a non-success status becomes an
 * HTTP RetrofitError.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;
import retrofit.http.RequestException;

import rx.functions.Action1;

class CreateResponsePointAfterCall implements Action1<Response> {

    final ServerApiClient2 api;


    CreateResponsePointAfterCall(ServerApiClient2 api) {
        this.api = api;
    }

    @Override
    public void call(Response response) {
        checkSuccess(response);
    }

    public void checkSuccess(Response response) {
        // isSuccessful is true only for 2xx codes. A 404, for example, goes on to build an
        // httpError for the request's URL with a null converter and type.
        if (!response.isSuccessful()) {
            final retrofit.client.Response wrapped = ServerApiClient2.toRetrofitResponse(response);
            RetrofitError error = RetrofitError.httpError(response.request().urlString(), wrapped, null, null);
            // Without a handler the call throws, which fails the stream. With one, this action
            // returns normally and the response is not dropped here.
            if (api.errorHandler == null) {
                throw new RequestException(response.request(), error);
            } else {
                api.errorHandler.handleError(error); // note: the return value is ignored
            }
        }
    }

}
