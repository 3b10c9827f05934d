/*
 * In test mode, tells each registered version listener whether the activity gets changes or the
 * baseline: first through the pre callbacks on creation, then through the post callbacks on
 * resume. On creation it also shows toasts for matched variation groups and for the screen's first
 * response point. It keeps an EditorSession for the latest non-PrilaNix activity and forwards
 * resume and pause to it. Each override calls the superclass first, so the engine notifications
 * and the foreground counting of ActivityLifecycleTracker still run.
 */
package com.prilanix.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.EditorSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Custom callbacks for PrilaNix preview activity.
 *
 */
public class PreviewActivityCallbacks extends ActivityLifecycleTracker {

    /**
     * Adds test-mode behaviour on top of the session counting in ActivityLifecycleTracker;
     * PrilaNix's own activities are skipped by every override except pause.
     */
    private static final Logger LOG = new Logger(PreviewActivityCallbacks.class);

    /**
     * Session for the most recently created non-PrilaNix activity; each creation replaces it, and
     * it is null until the first one.
     */
    private EditorSession previewManager;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The base engine notification runs for every activity, PrilaNix's own included, before
        // any preview handling.
        super.onActivityCreated(activity, savedInstanceState);
        if (activity instanceof PrilaNixActivity) {
            // Already handled
        } else {
            // Created before the test-mode check, so the session exists whether or not test mode
            // is active.
            previewManager = new EditorSession(activity);

            // Procesamos los versionListeners
            if (PrilaNixEngine.isTestModeActive()) {
                Map<String, PrilaNixVersionListener> listeners = PrilaNix.getTestVersionListeners();
                if (listeners != null) {
                    // A listener takes the changes path only when at least one variation group
                    // exists for its key and its getVersionId equals that key. For example, key
                    // "a" with one group and version id "a" gets onPreChanges and a toast, while
                    // key "a" with no groups gets onPreBaseline.
                    for (String vgSdkId : listeners.keySet()) {
                        List<VariationGroup> variationGroups = DatabaseQueries.getVariationGroupsBySdkId(vgSdkId);
                        PrilaNixVersionListener listener = listeners.get(vgSdkId);
                        try {
                            if (variationGroups.size() > 0 &&
                                    vgSdkId != null &&
                                    vgSdkId.equals(listener.getVersionId())) {
                                listener.onPreChanges(activity);
                                // It's preview, we have to show the standard preview message
                                String snack = PrilaNix.getContext().getResources().getString(
                                        R.string.prilanix_preview_variation_group_counted,
                                        vgSdkId);
                                Toast toast = Toast.makeText(PrilaNix.getContext(), snack,
                                        Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                listener.onPreBaseline(activity);
                            }
                        } catch (Exception e) {
                            // Any exception from a listener is logged and the loop moves on to the
                            // next key, so one failing listener does not stop the others.
                            LOG.e("Exception calling pre-VersionListener for " + vgSdkId +
                                    ": " + e);
                        }
                    }
                }
                // Show the first response point of this screen view
                ResponsePoint responsePoint = null;
                // Response points are looked up by the activity's generated id within the campaign
                // of every group in the session and appended in group order. The toast therefore
                // names the first point of the first group that has any.
                String screenviewId = ObjectIdGenerator.generateId(activity);
                List<ResponsePoint> responsePoints = new ArrayList<>();
                for(VariationGroup variationGroup : EditorSession.getGroups()){
                    responsePoints.addAll(DatabaseQueries.getScreenViewResponsePoints(screenviewId, variationGroup.getCampaignId()));
                }
                // No toast is shown when the screen has no response points in any group.
                if(responsePoints.size() > 0) {
                    responsePoint = responsePoints.get(0);
                    String snack = PrilaNix.getContext().getResources().getString(
                            R.string.prilanix_preview_variation_group_counted,
                            responsePoint.getName());
                    Toast toast = Toast.makeText(PrilaNix.getContext(), snack,
                            Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (activity instanceof PrilaNixActivity) {
            // Do nothing
        } else {
            // Null until a non-PrilaNix activity has been created.
            if (previewManager != null) {
                previewManager.onResume(activity);
            }
            if (PrilaNixEngine.isTestModeActive()) {
                Map<String, PrilaNixVersionListener> listeners = PrilaNix.getTestVersionListeners();
                if (listeners != null) {
                    for (String vgSdkId : listeners.keySet()) {
                        List<VariationGroup> variationGroups = DatabaseQueries.getVariationGroupsBySdkId(vgSdkId);
                        PrilaNixVersionListener listener = listeners.get(vgSdkId);
                        try {
                            // Same changes-versus-baseline rule as on creation, but it calls the
                            // post callbacks and shows no toast.
                            if (variationGroups.size() > 0 &&
                                    vgSdkId != null &&
                                    vgSdkId.equals(listener.getVersionId())) {
                                listener.onChanges(activity);
                            } else {
                                listener.onBaseline(activity);
                            }
                        } catch (Exception e) {
                            LOG.e("Exception calling VersionListener for " + vgSdkId + ": " + e);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // Unlike create and resume, pause reaches the session for PrilaNix activities too.
        if (previewManager != null) {
            previewManager.onPause();
        }
    }
}
