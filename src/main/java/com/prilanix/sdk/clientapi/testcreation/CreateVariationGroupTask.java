/*
 * Creates a variation group for a campaign on the server and stores the returned group locally.
 * compute runs execute, and its result goes to the ResultTask callback. If the session has
 * expired, the failure callback gets an exception instead, nothing is saved and the result is
 * null.
 */
package com.prilanix.sdk.clientapi.testcreation;

import android.database.sqlite.SQLiteDatabase;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;
import com.prilanix.sdk.serverapi.models.testcreation.NewVariationGroup;

class CreateVariationGroupTask extends ResultTask {
  private final TestCreationManager manager;
  private final String name;
  private final long campaignId;
  private final Callback2 failureCallback;

  CreateVariationGroupTask(TestCreationManager manager,
                           Callback2 callback,
                           String name,
                           long campaignId,
                           Callback2 failureCallback) {
    super(callback);
    this.manager = manager;
    this.name = name;
    this.campaignId = campaignId;
    // The failure callback is passed through errorCallback first, and only the wrapped form is
    // kept.
    this.failureCallback = errorCallback(failureCallback);
  }

  @Override
  public Object compute() {
    return execute();
  }

  public VariationGroup execute() {
    ServerApi api = ServerApi.createDefault();

    NewVariationGroup group = new NewVariationGroup();
    group.setName(name);
    // The site comes from Endpoints.getCurrentSiteId. The response is checked for session expiry
    // before it is used.
    ServerVariationGroup response = api.createVariationGroup(Endpoints.getCurrentSiteId(), campaignId, group);
    // Stays null when the session expired, so the result callback receives null in that case.
    VariationGroup variationGroup = null;
    if (manager.handleSessionExpiry(response)) {
      failureCallback.onError(manager.createSessionExpiredException());
    } else {
      SQLiteDatabase db = DatabaseQueries.getWritableDatabase();
      try {
        // The conversion and save run in a transaction. If either throws, setTransactionSuccessful
        // is never reached, and endTransaction in finally rolls the work back.
        db.beginTransaction();
        variationGroup = VariationGroup.fromServerVariationGroup(campaignId, response);
        variationGroup.save();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }
    return variationGroup;
  }
}
