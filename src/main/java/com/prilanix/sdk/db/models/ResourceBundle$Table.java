package com.prilanix.sdk.db.models;

/**
 * Column names of the ResourceBundle table.
 */
public final class ResourceBundle$Table {

    /**
     * The name of this table.
     */
    public static final String TABLE_NAME = "ResourceBundle";
    /**
     * The Id
     */
    public static final String ID = "id";
    /**
     * The Last modified
     */
    public static final String LASTMODIFIED = "lastModified";
    /**
     * The Campaign id
     */
    public static final String CAMPAIGNID = "campaignId";
    /**
     * The Variation group id
     */
    public static final String VARIATIONGROUPID = "variationGroupId";
    /**
     * The Downloaded
     */
    public static final String DOWNLOADED = "downloaded";
}
