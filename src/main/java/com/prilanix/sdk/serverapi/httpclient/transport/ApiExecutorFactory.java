/*
 * Creates an executor for a call; HttpRequestTask passes both timeouts to HttpURLConnection as
 * milliseconds.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

public interface ApiExecutorFactory {
    <Result> ApiExecutor<Result> create(ApiCall<Result> apiCall, int connectTimeout, int readTimeout);
}
