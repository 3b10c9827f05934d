package com.prilanix.sdk.clientapi.engine;

import android.content.Context;

import java.util.Date;

/**
 * Starts or renews the session data and starts the campaign download if needed.
 */
class SessionStartTask implements Runnable {

    final PrilaNixEngine engine;
    final Context context;

    SessionStartTask(PrilaNixEngine engine, Context context) {
        this.engine = engine;
        this.context = context;
    }

    @Override
    public void run() {
        Date curTime = new Date();
        // With no recorded pause the session counts as expired: 3601 > 3600 with the default
        // one-hour timeout.
        long secondsElapsed = PrilaNixEngine.sessionTimeout + 1;
        if (PrilaNixEngine.pausedAt != null) {
            // Milliseconds to whole seconds, e.g. a 90,500 ms pause gives 90.
            secondsElapsed = (curTime.getTime() - PrilaNixEngine.pausedAt.getTime()) / 1000;
        }

        // Synchronize with lock to prevent updates to DB while executing this task
        synchronized (PrilaNixEngine.lock) {
            // Manage session state
            if (PrilaNixEngine.state == PrilaNixEngine.EngineState.RUNNING) {
                // If the paused time exceeds the supported session timeout, the session will be
                // flushed and a new one created.
                if (secondsElapsed > PrilaNixEngine.sessionTimeout) {
                    if (PrilaNixEngine.session != null) {
                        PrilaNixEngine.session.save();
                    }
                    PrilaNixEngine.session = SessionData.create(engine.lastActivityTimes);

                    // Reset the state if the new session could not start its campaigns
                    if (!PrilaNixEngine.session.startCampaigns()) {
                        PrilaNixEngine.state = PrilaNixEngine.EngineState.UNASSIGNED;
                    }
                }
            } else {
                PrilaNixEngine.session = SessionData.create(engine.lastActivityTimes);

                // A session that cannot start campaigns waits in DOWNLOADING_CAMPAIGN for the
                // download submitted below.
                if (PrilaNixEngine.session.startCampaigns()) {
                    PrilaNixEngine.state = PrilaNixEngine.EngineState.RUNNING;
                } else {
                    PrilaNixEngine.state = PrilaNixEngine.EngineState.DOWNLOADING_CAMPAIGN;
                }
            }

            // The download is submitted only once until onAppForegrounded clears the flag after an
            // expiry, and never while disabled.
            if (!PrilaNixEngine.campaignDownloadStarted && PrilaNixEngine.enabled) {
                PrilaNixEngine.campaignDownloadStarted = true;

                PrilaNixEngine.dispatcher
                        .submit(new PrilaNixEngine.CampaignDownloadTask(null, context));
            }
        }
    }
}
