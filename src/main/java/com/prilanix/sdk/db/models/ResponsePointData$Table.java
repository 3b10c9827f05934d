/*
 * Holds the table name and the lowercase column names of ResponsePointData, the same strings its
 * adapter uses as ContentValues keys and cursor columns.
 */
package com.prilanix.sdk.db.models;

public final class ResponsePointData$Table {
  public static final String TABLE_NAME = "ResponsePointData";

  public static final String ID = "id";

  public static final String SDKID = "sdkId";

  public static final String CAMPAIGNID = "campaignId";

  public static final String STARTTIME = "startTime";

  public static final String HITS = "hits";

  public static final String CAPTUREDVALUETOTAL = "capturedValueTotal";
}
