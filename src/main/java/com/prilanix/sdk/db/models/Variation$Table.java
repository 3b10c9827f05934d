/*
 * Holds the table name and lowercase column names of Variation, the strings its adapter uses for
 * ContentValues keys and cursor lookups.
 */
package com.prilanix.sdk.db.models;

public final class Variation$Table {
  public static final String TABLE_NAME = "Variation";

  public static final String ID = "id";

  public static final String SDKID = "sdkId";

  public static final String CAMPAIGNID = "campaignId";

  public static final String VARIATIONGROUPID = "variationGroupId";

  public static final String TYPE = "type";

  public static final String ACTIVITYFRAGMENT = "activityFragment";
}
