package com.prilanix.sdk.clientapi.engine;

import android.content.Context;

/**
 * A runnable task that runs once the app has stayed in the background past the session timeout;
 * it sends the session data and marks the session as expired.
 */
class SessionTimeoutTask implements Runnable {
    final PrilaNixEngine engine;
    final Context context;

    SessionTimeoutTask(PrilaNixEngine engine, Context context) {
        this.engine = engine;
        this.context = context;
    }

    @Override
    public void run() {
        // Sends the collected data in the background without downloading campaigns.
        PrilaNixEngine.dispatcher
                .submit(new PrilaNixEngine.RefreshCampaignsTask(null, context));

        // UNASSIGNED makes the next SessionStartTask build a new session, and sessionExpired makes
        // onAppForegrounded trigger it.
        PrilaNixEngine.state = PrilaNixEngine.EngineState.UNASSIGNED;
        engine.lastActivityTimes.clear();
        PrilaNixEngine.sessionExpired = true;
    }
}
