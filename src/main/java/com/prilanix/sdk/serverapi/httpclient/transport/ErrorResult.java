/*
 * Outcome used when no response was obtained: getResult is always null and getStatusCode always
 * -1, so callers can tell it apart from any real HTTP status.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import com.prilanix.sdk.PrilaNixError;

class ErrorResult<Result> implements ApiResult<Result> {

    private PrilaNixError error;
    private long timestamp;

    public ErrorResult(long timestamp, PrilaNixError error) {
        this.timestamp = timestamp;
        this.error = error;
    }

    @Override
    public Result getResult() {
        return null;
    }

    @Override
    public int getStatusCode() {
        return -1;
    }
}
