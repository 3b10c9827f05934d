/*
 * Sends an edited variation group to the server and stores the server's reply locally. The group
 * is converted to its server form and sent with variationGroupId and the group's own id. The reply
 * is checked for session expiry and then for any other error. Only when neither is found is it
 * converted, saved inside one SQLite transaction and returned. Any failure returns null after the
 * failure callback receives a CertificateExpiredException or an InvalidParameterException.
 */
package com.prilanix.sdk.clientapi.testcreation;

import android.database.sqlite.SQLiteDatabase;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;

class UpdateVariationGroupTask extends ResultTask {
  private final TestCreationManager manager;
  private final VariationGroup variationGroup;
  private final long variationGroupId;
  private final Callback2 failureCallback;

  UpdateVariationGroupTask(TestCreationManager manager,
                           Callback2 callback,
                           VariationGroup variationGroup,
                           long variationGroupId, Callback2 failureCallback) {
    super(callback);
    this.manager = manager;
    this.variationGroup = variationGroup;
    this.variationGroupId = variationGroupId;
    this.failureCallback = errorCallback(failureCallback);
  }

  @Override
  public Object compute() {
    return execute();
  }

  public VariationGroup execute() {
    ServerApi api = ServerApi.createDefault();
    ServerVariationGroup serverVariationGroup = ServerVariationGroup.fromVariationGroup(variationGroup);
    ServerVariationGroup updated = api.updateVariationGroup(Endpoints.getCurrentSiteId(),
                                                            variationGroupId,
                                                            serverVariationGroup.getId(),
                                                            serverVariationGroup);
    VariationGroup group = null;
    if (manager.handleSessionExpiry(updated)) {
      failureCallback.onError(manager.createSessionExpiredException());
    } else if (!manager.handleUpdateError(failureCallback, updated, "Error updating VariationGroup")) {
      SQLiteDatabase db = DatabaseQueries.getWritableDatabase();
      // The transaction is marked successful only after save returns, so an exception rolls it
      // back in endTransaction.
      try {
        db.beginTransaction();
        // The first argument is the task's variationGroupId, the same value sent as the second
        // request argument above.
        group = VariationGroup.fromServerVariationGroup(variationGroupId, updated);
        group.save();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }
    return group;
  }
}
