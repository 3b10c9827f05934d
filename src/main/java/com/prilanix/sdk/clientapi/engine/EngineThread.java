package com.prilanix.sdk.clientapi.engine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.clientapi.ResultTask;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * Background HandlerThread that runs ResultTasks in submission order. Tasks submitted before its
 * looper is ready are queued and posted once it starts.
 */
public class EngineThread extends HandlerThread {

    private static final Logger logger = new Logger(EngineThread.class);
    /**
     * The handler of this thread's looper.
     */
    private volatile Handler handler;
    /**
     * Holds at most 16 tasks. A 17th submit before the looper is ready waits until space frees,
     * the looper is ready or the thread is interrupted.
     */
    private LinkedBlockingDeque<ResultTask> pendingJobs = new LinkedBlockingDeque<>(
            16);

    public EngineThread() {
        super("EngineThread", Process.THREAD_PRIORITY_BACKGROUND);
    }

    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        // Under the queue's lock, so a submit cannot queue a task after the drain.
        synchronized (pendingJobs) {
            handler = new EngineHandler(getLooper());

            ResultTask runner = null;
            // Drains in FIFO order, so queued tasks run in the order they were submitted.
            while ((runner = pendingJobs.poll()) != null) {
                handler.post(runner);
            }
            pendingJobs.notifyAll();
        }
    }

    public void submit(ResultTask runner) {
        synchronized (pendingJobs) {
            if (handler == null)
                try {
                    while (handler == null && !pendingJobs.offer(runner))
                        pendingJobs.wait();
                } catch (InterruptedException e) {
                    // The interrupted task is not queued and never runs.
                    logger.e("Interrupted while adding a testcreation job");
                    return;
                }
            if (handler != null)
                handler.post(runner);
        }
    }

    public void cancelAll() {
        if (handler != null) {
            // Removes every posted task that has not started. A task already running is not
            // stopped.
            handler.removeCallbacksAndMessages(null);
        }
        synchronized (pendingJobs) {
            pendingJobs.clear();
            pendingJobs.notifyAll();
        }
    }

    private static class EngineHandler extends Handler {
        public EngineHandler(Looper looper) {
            super(looper);
        }

        /**
         * Empty because only Runnables are posted here.
         */
        @Override
        public void handleMessage(Message msg) {
        }
    }
}
