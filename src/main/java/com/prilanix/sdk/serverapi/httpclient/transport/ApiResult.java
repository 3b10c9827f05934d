/*
 * Outcome of an executed call; -1 as status means no status was read.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

public interface ApiResult<Result> {

    Result getResult();

    int getStatusCode();
}
