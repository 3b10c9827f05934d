/*
 * Holds the WidgetAttribute table name and its column names as constants, spelled as in the
 * adapter's CREATE TABLE statement and cursor lookups; the adapter returns TABLE_NAME from
 * getTableName.
 */
package com.prilanix.sdk.db.models;

public final class WidgetAttribute$Table {
  public static final String TABLE_NAME = "WidgetAttribute";

  public static final String ID = "id";

  public static final String CAMPAIGNID = "campaignId";

  public static final String VARIATIONGROUPID = "variationGroupId";

  public static final String VARIATIONID = "variationId";

  public static final String WIDGETVIEWID = "widgetViewId";

  public static final String KEY = "key";

  public static final String TYPE = "type";

  public static final String VALUE = "value";

  public static final String STATE = "state";
}
