package com.prilanix.sdk.serverapi.httpclient.transport;

import com.prilanix.sdk.PrilaNixError;

/**
 * Built whenever a reply arrived, whatever its status. A 404, for example, still gives a
 * SuccessResult, and getResult may be null.
 */
class SuccessResult<Result> implements ApiResult<Result> {

    private Result result;
    private long timestamp;
    private int statusCode = -1;
    private String statusMessage;

    public SuccessResult(Result result,
                         PrilaNixError error,
                         long timestamp,
                         int statusCode,
                         String statusMessage) {
        this.result = result;
        this.timestamp = timestamp;
        this.statusCode = statusCode;
        this.statusMessage = statusMessage;
    }

    @Override
    public Result getResult() {
        return result;
    }

    @Override
    public int getStatusCode() {
        return this.statusCode;
    }
}
