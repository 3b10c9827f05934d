/*
 * Parses the response body text into a BaseResponse using the given Retrofit converter. The target
 * type comes from a BaseResponseTypeToken, and the text reaches the converter wrapped in the
 * client's StringTypedInput. A failure in logging, type lookup or conversion is rethrown as an
 * unexpected RetrofitError for the stored url.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.lang.reflect.Type;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.converter.Converter;

import rx.functions.Func1;

class AssignCampaignResponsePointsParseBody implements Func1<String, BaseResponse> {
            final String url;
            final Converter converter;
            final ServerApiClient2 client;

            AssignCampaignResponsePointsParseBody(ServerApiClient2 client, Converter converter, String url) {
                this.client = client;
                this.converter = converter;
                this.url = url;
            }

            @Override
            public BaseResponse call(String text) {
                return parseResponse(text);
            }

            public BaseResponse parseResponse(String text) {
                BaseResponse baseResponse;

                try {
                    // Levels are compared by ordinal, so the raw body is logged at FULL and at any
                    // level declared after it.
                    if (client.logLevel.ordinal() >= RestAdapter.LogLevel.FULL.ordinal()) {
                        client.logger.log(text);
                    }

                    final Type type = new BaseResponseTypeToken(this).
                            getType();

                    // A converter result that is not a BaseResponse fails this cast inside the
                    // try, so it too ends as an unexpected RetrofitError.
                    baseResponse =
                            (BaseResponse) converter.fromBody(new ServerApiClient2.StringTypedInput(text), type);
                } catch (Exception e) {
                    throw RetrofitError.unexpectedError(url, e);
                }

                return baseResponse;
            }
        }
