package com.prilanix.sdk.db.models;

/**
 * Column names of the CampaignData table.
 */
public final class CampaignData$Table {

    /**
     * The name of this table.
     */
    public static final String TABLE_NAME = "CampaignData";
    /**
     * The Id
     */
    public static final String ID = "id";
    /**
     * The Start time
     */
    public static final String STARTTIME = "startTime";
    /**
     * The Last viewed time
     */
    public static final String LASTVIEWEDTIME = "lastViewedTime";
    /**
     * The Is counted
     */
    public static final String ISCOUNTED = "isCounted";
}
