package com.prilanix.sdk.db.models;

/**
 * Column name constants for building WidgetView queries. Each value must match a column in the
 * creation query of WidgetView$Adapter.
 */
public final class WidgetView$Table {

	/**
	 * The table name in the DB.
	 */
  public static final String TABLE_NAME = "WidgetView";

	/**
	 * By this name, the storage engine can address fields in SQL.
	 */
  public static final String ID = "id";

	/**
	 * By this name, the storage engine can address fields in SQL.
	 */
  public static final String CAMPAIGNID = "campaignId";

	/**
	 * By this name, the storage engine can address fields in SQL.
	 */
  public static final String VARIATIONGROUPID = "variationGroupId";

	/**
	 * By this name, the storage engine can address fields in SQL.
	 */
  public static final String VARIATIONID = "variationId";

	/**
	 * By this name, the storage engine can address fields in SQL.
	 */
  public static final String OBJECTID = "objectId";

	/**
	 * By this name, the storage engine can address fields in SQL.
	 */
  public static final String TYPE = "type";

}
