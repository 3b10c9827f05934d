package com.prilanix.sdk.clientapi.engine;

import android.app.Activity;
import android.view.ViewTreeObserver;

/**
 * Applies the session changes to the activity's views on each global layout pass.
 */

class ActivityLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PrilaNixEngine engine;
    final Activity activity;

    ActivityLayoutListener(PrilaNixEngine engine, Activity activity) {
        this.engine = engine;
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Runs on every layout pass, so views added or rebuilt after the first pass also get the
        // changes.
        engine.applyActivityChanges(activity);
    }
}
