package com.prilanix.sdk;

import android.app.Activity;

/**
 * The PrilaNixVersionListener interface must be implemented by all the objects who wants to be
 * notified when campaign has been applied.
 *
 */
public interface PrilaNixVersionListener {

    /**
     * This method will be called before changes are applied, which allows developer to prepare
     * the activity for changes
     *
     * @param activity Instance of activity, SDK
     */
    void onPreChanges(Activity activity);

    /**
     * This method will be called before the baseline is applied, which allows developer to
     * prepare the activity for it
     *
     * @param activity Instance of activity, SDK
     */
    void onPreBaseline(Activity activity);

    /**
     * This method will be called when changes has been applied
     * The callback is designed to inform the SDK developer that changes has been applied.
     *
     * @param activity Instance of activity, that will be passed by SDK
     */
    void onChanges(Activity activity);

    /**
     * This method will be called when the baseline has been applied
     *
     * @param activity Instance of activity, SDK
     */
    void onBaseline(Activity activity);

    /**
     * This method shoule return the version id of the activity.
     * Returns @return String
     */
    public String getVersionId();
}
