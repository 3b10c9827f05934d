/*
 * Default ApiExecutorFactory, exposed as HttpRequestTask.factory, creating a new HttpRequestTask
 * with the given timeouts for each call.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

final class HttpRequestTaskFactory implements ApiExecutorFactory {
    @Override
    public <Result> ApiExecutor<Result> create(ApiCall<Result> apiCall, int connectTimeout, int readTimeout) {
        return new HttpRequestTask<>(apiCall, connectTimeout, readTimeout);
    }
}
