/*
 * Reads the whole response body into a String and passes that text on, printing its length.
 * Reading consumes the okhttp body, so later steps must work with this text rather than the
 * response. Any failure, including a missing body, is rethrown as an unexpected RetrofitError for
 * the stored url.
 */
package com.prilanix.sdk.serverapi;

import com.squareup.okhttp.Response;

import retrofit.RetrofitError;

import rx.functions.Func1;

class AssignCampaignResponsePointsLogResponse implements Func1<Response, String> {
            final String url;
            final ServerApiClient2 client;

            AssignCampaignResponsePointsLogResponse(ServerApiClient2 client, String url) {
                this.client = client;
                this.url = url;
            }

            @Override
            public String call(Response response) {
                return readBody(response);
            }

            public String readBody(Response response) {
                String text;

                try {
                    text = response.body().string();
                    System.out.println("retrofit: response.body().string() length: " + text.length());
                } catch (Exception e) {
                    throw RetrofitError.unexpectedError(url, e);
                }

                return text;
            }
        }
