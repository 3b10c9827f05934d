package com.prilanix.sdk;

/**
 * PrilaNixStateListener provides interface methods for monitoring the state of the PrilaNix SDK during app runtime.
 */
public interface PrilaNixStateListener {

    /**
     * Called when the campaigns have been initialized.
     */
    void campaignsInitialized();

    /**
     * Called when a version has been started.
     * @param versionId   The unique id of the version.
     */
    void versionStarted(String versionId);

    /**
     * Called when a campaign has been started.
     * @param campaignId  The unique id of the campaign that started.
     * @param campaignName  The name of the campaign
     */
    void campaignStarted(long campaignId, String campaignName);

    /**
     * Called when a session has completed.
     * @param data  The metrics of the completed session
     */
    void sessionCompletedMetrics(PrilaNixSessionMetrics data);
}
