/*
 * Names the VariationGroup table and each of its eleven columns as constants.
 */
package com.prilanix.sdk.db.models;

public final class VariationGroup$Table {
  /**
   * These strings must match the keys used by VariationGroup$Adapter's content-value binders and
   * loadFromCursor, and the names in its creation query.
   */
  public static final String TABLE_NAME = "VariationGroup";

  public static final String ID = "id";

  public static final String SDKID = "sdkId";

  public static final String CAMPAIGNID = "campaignId";

  public static final String NAME = "name";

  public static final String STATUS = "status";

  public static final String ISCONTROL = "isControl";

  public static final String RESOURCESLASTMODIFIED = "resourcesLastModified";

  public static final String RESOURCEURL = "resourceUrl";

  public static final String VARIATIONGROUPSDKIDENTIFIERS = "variationGroupSDKIdentifiers";

  public static final String SCREENNAMES = "screenNames";

  public static final String CONFLICTS = "conflicts";
}
