/*
 * Runs API calls over HTTP, either blocking on the caller's thread or queued on a fixed-size
 * thread pool whose tasks use that same blocking path. Every request, whichever route it takes,
 * first takes a permit from one shared semaphore, so requests in flight stay within maxConcurrency
 * even when callers also use execute directly. setMaxConcurrency sizes the pool and the semaphore
 * together, and each request reads the timeouts when it is created.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import android.support.annotation.NonNull;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;

import java.net.CookieHandler;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpExecutor {

    public interface ResultCallback<Result> {
        void onResult(ApiResult<Result> result);
    }

    /**
     * Every Runnable the pool queues must be one of these, because the PriorityBlockingQueue
     * orders elements through compareTo, which casts its argument to this type; lower priority
     * values sort to the head.
     */
    abstract static class PrioritizedTask implements Comparable, Runnable {
        /**
         * Nothing here sets a value other than 0, so queued tasks compare equal and the queue
         * promises no order among them.
         */
        private int priority = 0;

        @Override
        public int compareTo(@NonNull Object another) {
            return comparePriority((PrioritizedTask) another);
        }

        public int comparePriority(@NonNull PrioritizedTask another) {
            return priority - another.priority;
        }
    }

    private Semaphore concurrencyLimiter;
    private int maxConcurrency;
    private int connectTimeout;
    private int readTimeout;
    private ThreadPoolExecutor executor;
    private ApiExecutorFactory dispatcher;

    /**
     * Also installs the engine's cookie manager as the process-wide default CookieHandler,
     * replacing any handler set before.
     */
    public HttpExecutor() {
        this(5);

        CookieHandler cm = PrilaNixEngine.getInstance().getCookieManager();

        CookieHandler.setDefault(cm);
    }

    public HttpExecutor(int maxConcurrency) {
        executor = createThreadPool(maxConcurrency);
        setMaxConcurrency(maxConcurrency);

        setConnectTimeout(30 * 1000);
        setReadTimeout(30 * 1000);

        dispatcher = HttpRequestTask.factory;
    }

    /**
     * The first call only creates the semaphore; later calls adjust it by the difference from the
     * old limit. Going from 5 to 8 releases 3 permits, while going from 5 to 3 acquires 2 and
     * blocks, without interruption, until running requests return them.
     */
    public synchronized void setMaxConcurrency(int maxConcurrency) {
        if (concurrencyLimiter == null) {
            concurrencyLimiter = new Semaphore(maxConcurrency);
        } else {
            int diff = maxConcurrency - this.maxConcurrency;
            if (diff > 0) {
                concurrencyLimiter.release(diff);
            } else if (diff < 0) {
                concurrencyLimiter.acquireUninterruptibly(-diff);
            }
        }

        this.maxConcurrency = maxConcurrency;
        if (executor != null) {
            // When shrinking, core is lowered first; maximum is then set before core so that, when
            // growing, core never exceeds maximum.
            executor.setCorePoolSize(Math.min(maxConcurrency, executor.getCorePoolSize()));
            executor.setMaximumPoolSize(maxConcurrency);
            executor.setCorePoolSize(maxConcurrency);
        }
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    /**
     * Blocks the caller: the request is built with the current timeouts before waiting for a
     * permit, and finally returns the permit even if execute throws, so a failure cannot shrink
     * the limit.
     */
    public <Result> ApiResult<Result> execute(final ApiCall<Result> apiCall) {
        final ApiExecutor<Result> request = dispatcher.create(apiCall, getConnectTimeout(), getReadTimeout());
        acquirePermit();
        try {
            return request.execute();
        } finally {
            releasePermit();
        }
    }

    /**
     * Returns at once; the call later waits for a permit on a pool thread, and the callback runs
     * on that thread.
     */
    public <Result> void executeAsync(final ApiCall<Result> apiCall, final ResultCallback<Result> resultCallback) {
        Runnable task = newTask(apiCall, resultCallback);
        executor.execute(task);
    }

    protected <Result> Runnable newTask(ApiCall<Result> apiCall, ResultCallback<Result> resultCallback) {
        return new ExecutionTask<>(this, apiCall, resultCallback);
    }

    /**
     * Core and maximum are equal and the queue is unbounded, so the pool never runs more than
     * maxConcurrency threads and extra tasks wait in the queue.
     */
    protected ThreadPoolExecutor createThreadPool(int maxConcurrency) {
        PriorityBlockingQueue<Runnable> queue = new PriorityBlockingQueue<>();
        ThreadPoolExecutor newExecutor = new ThreadPoolExecutor(maxConcurrency, maxConcurrency, 3, TimeUnit.SECONDS, queue);

        newExecutor.setThreadFactory(new WebThreadFactory(this));
        return newExecutor;
    }

    private void acquirePermit() {
        concurrencyLimiter.acquireUninterruptibly();
    }

    private void releasePermit() {
        concurrencyLimiter.release();
    }
}
