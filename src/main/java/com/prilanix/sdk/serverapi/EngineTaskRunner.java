/*
 * Runnable that shows a cached image by passing the task's view and file to the engine's storage.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;

class EngineTaskRunner implements Runnable {
   final ThumbnailLoadCallback task;

   EngineTaskRunner(ThumbnailLoadCallback task) {
      this.task = task;
   }

   @Override public void run() {
      // Fetches the engine on each run, not at construction.
      PrilaNixEngine engine = PrilaNixEngine.getInstance();
      engine.getStorage().showCachedImage(task.view, task.file);
   }
}
