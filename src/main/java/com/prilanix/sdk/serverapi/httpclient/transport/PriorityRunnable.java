/*
 * Wraps each pool worker so that its thread drops to Android background priority before it runs
 * the worker's task loop.
 */
package com.prilanix.sdk.serverapi.httpclient.transport;

import android.os.Process;

class PriorityRunnable implements Runnable {
    final WebThreadFactory factory;
    final Runnable task;

    PriorityRunnable(WebThreadFactory factory, Runnable task) {
        this.factory = factory;
        this.task = task;
    }

    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        task.run();
    }
}
