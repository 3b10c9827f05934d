package com.prilanix.sdk.clientapi.testcreation;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.clientapi.engine.EngineThread;

/**
 * The test-creation tasks' queue: an EngineThread of its own, running its tasks one at a time, in order.
 */
public class WorkerThread extends EngineThread {

  public void enqueue(ResultTask task) {
    submit(task);
  }
}
