/*
 * Queued unit of work for an asynchronous call: a pool thread runs it, it performs the call
 * synchronously through the owning HttpExecutor, and then it passes the result to the callback
 * when one was given.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

class ExecutionTask<Result> extends HttpExecutor.PrioritizedTask {
    final HttpExecutor owner;
    final ApiCall<Result> request;
    final HttpExecutor.ResultCallback<Result> callback;

    ExecutionTask(HttpExecutor owner, ApiCall<Result> request, HttpExecutor.ResultCallback<Result> callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    public void run() {
        ApiResult<Result> result = owner.execute(request);
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
