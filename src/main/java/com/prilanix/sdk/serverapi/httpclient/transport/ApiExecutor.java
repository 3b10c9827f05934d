/*
 * Runs a call and returns its outcome as an ApiResult.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

public interface ApiExecutor<Result> {
    ApiResult<Result> execute();
}
