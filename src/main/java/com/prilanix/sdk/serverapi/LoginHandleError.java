/*
 * Final error mapper for the login stream. Failures that are not RetrofitErrors are wrapped as
 * unexpected errors for the login url. With no handler set, the original throwable goes on to
 * subscribers.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.LoginResponse;

import retrofit.RetrofitError;

import rx.Observable;
import rx.functions.Func1;

class LoginHandleError implements Func1<Throwable, Observable<LoginResponse>> {

    final ServerApiClient2 api;
    final String url;

    LoginHandleError(ServerApiClient2 api, String url) {
        this.api = api;
        this.url = url;
    }

    @Override
    public Observable<LoginResponse> call(Throwable throwable) {
        return handleLoginError(throwable);
    }

    public Observable<LoginResponse> handleLoginError(Throwable throwable) {
        RetrofitError re = (throwable instanceof RetrofitError) ?
                (RetrofitError) throwable :
                RetrofitError.unexpectedError(url, throwable);
        if (api.errorHandler == null) {
            return Observable.error(throwable);
        }
        // The handler's return value is dropped. With a handler set, a failed login therefore
        // never reaches onError; subscribers just see completion without a LoginResponse.
        api.errorHandler.handleError(re);
        return Observable.empty();
    }
}
