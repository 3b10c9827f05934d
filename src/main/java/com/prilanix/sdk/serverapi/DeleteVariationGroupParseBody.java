/*
 * Converts a response body String into a BaseResponse with the supplied Converter and a Type taken
 * from a BaseResponseType. When the client's log level is FULL or higher, the raw body is logged
 * first.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class DeleteVariationGroupParseBody implements Func1 {
    final ServerApiClient2 service;
    final Converter converter;
    final String url;

    DeleteVariationGroupParseBody(ServerApiClient2 service, Converter converter, String url) {
        this.service = service;
        this.converter = converter;
        this.url = url;
    }

    public Object call(Object body1) {
        return parseBaseResponse((String) body1);
    }

    public BaseResponse parseBaseResponse(String body) {
        try {
            // Log levels are compared by enum position, so any level declared after FULL also logs
            // the body.
            if (service.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) {
                service.logger.log(body);
            }
            Type type = new BaseResponseType(this).getType();
            BaseResponse parsed = (BaseResponse) converter.fromBody(new ServerApiClient2.StringTypedInput(body), type);
            return parsed;
        } catch (Exception e) {
            // Any failure, including a failed cast of the converter's result, is rethrown as an
            // unexpected RetrofitError for url.
            throw RetrofitError.unexpectedError(url,e);
        }
    }
};
