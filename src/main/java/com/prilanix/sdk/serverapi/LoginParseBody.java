/*
 * Parses the login body string into a LoginResponse with the injected Converter, logging the raw
 * text first at FULL verbosity or above. Any exception from logging, typing or conversion is
 * rethrown as an unexpected RetrofitError that carries the login url.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.LoginResponse;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class LoginParseBody implements Func1<String, LoginResponse> {

    final ServerApiClient2 client;
    final Converter converter;
    final String url;

    LoginParseBody(ServerApiClient2 client, Converter converter, String url) {
        this.client = client;
        this.converter = converter;
        this.url = url;
    }

    @Override
    public LoginResponse call(String s) {
        return parseLoginResponse(s);
    }

    public LoginResponse parseLoginResponse(String s1) {
        try {
            // Because the check compares ordinals, FULL and any level declared after it write the
            // whole login body to the logger.
            if (client.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) {
                client.logger.log(s1);
            }
            // LoginResponseTypeToken supplies the reflective Type that tells the converter what to
            // build. If the result is of another class, the cast throws and is wrapped like any
            // other failure.
            Type type = new LoginResponseTypeToken(this).getType();
            return (LoginResponse) converter.fromBody(new ServerApiClient2.StringTypedInput(s1), type);
        } catch (Exception e) {
            throw RetrofitError.unexpectedError(url, e);
        }
    }

}
