/*
 * Creates the pool's threads, all with the same name, each wrapping the worker in PriorityRunnable
 * so the thread lowers its own priority when it starts.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import android.support.annotation.NonNull;

import java.util.concurrent.ThreadFactory;

class WebThreadFactory implements ThreadFactory {
    final HttpExecutor executor;

    WebThreadFactory(HttpExecutor executor) {
        this.executor = executor;
    }

    @Override
    public Thread newThread(@NonNull Runnable task) {
        return new Thread(new PriorityRunnable(this, task), "PrilaNix Web Thread");
    }
}
