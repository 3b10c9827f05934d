package com.prilanix.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;

/**
 * Listens for lifecycle events of activities and notifies the PrilaNix Engine
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private int activityCount = 0;
    private boolean sessionStarted = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        PrilaNixEngine.getInstance().onActivityStarting(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Counts started but not yet stopped activities; the first start from zero marks the app
        // foregrounded and the last stop back to zero marks it backgrounded. A new screen starts
        // before the one it covers stops, so moving between screens never reaches zero.
        if (!sessionStarted && 0 == activityCount) {
            sessionStarted = true;
            PrilaNixEngine.getInstance().onAppForegrounded(activity);
        }
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Notify PrilaNix
        if (activity instanceof PrilaNixActivity) {
            // Do nothing
        } else {
            // PrilaNix's own activities still count toward the session but are not reported as
            // started.
            PrilaNixEngine.getInstance().onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Keeps the count from going negative when a stop arrives without a matching start.
        if (activityCount > 0) {
            activityCount--;
            if (0 == activityCount) {
                sessionStarted = false;
                PrilaNixEngine.getInstance().onAppBackgrounded(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        PrilaNixEngine.getInstance().removeLayoutListener(activity);
    }

}
