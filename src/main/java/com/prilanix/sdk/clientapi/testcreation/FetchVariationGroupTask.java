/*
 * Fetches a single variation group of a campaign from the server and caches it locally under that
 * campaign's id. A session-expired reply sends a CertificateExpiredException to the failure
 * callback and yields null. Otherwise the group is converted and saved in one SQLite transaction
 * and returned.
 */
package com.prilanix.sdk.clientapi.testcreation;

import android.database.sqlite.SQLiteDatabase;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

class FetchVariationGroupTask extends ResultTask {
  private final TestCreationManager manager;
  private final long campaignId;
  private final long variationGroupId;
  private final Callback2 failureCallback;

  FetchVariationGroupTask(TestCreationManager manager,
                          Callback2 callback,
                          long campaignId,
                          long variationGroupId, Callback2 failureCallback) {
    super(callback);
    this.manager = manager;
    this.campaignId = campaignId;
    this.variationGroupId = variationGroupId;
    this.failureCallback = errorCallback(failureCallback);
  }

  @Override
  public Object compute() {
    return execute();
  }

  public VariationGroup execute() {
    ServerApi api = ServerApi.createDefault();
    // Both ids go into the request, but only campaignId is reused when converting the reply, so
    // the cached group is stored against the campaign it was requested from.
    ServerVariationGroup serverVariationGroup = api.getVariationGroup(Endpoints.getCurrentSiteId(),
                                                                      campaignId,
                                                                      variationGroupId);
    VariationGroup variationGroup = null;
    if (manager.handleSessionExpiry(serverVariationGroup)) {
      failureCallback.onError(manager.createSessionExpiredException());
    } else {
      SQLiteDatabase db = DatabaseQueries.getWritableDatabase();
      // The transaction is marked successful only after save returns, so an exception during
      // conversion or save lets endTransaction roll back instead of committing.
      try {
        db.beginTransaction();
        variationGroup = VariationGroup.fromServerVariationGroup(campaignId, serverVariationGroup);
        variationGroup.save();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }
    return variationGroup;
  }
}
