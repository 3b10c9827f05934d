/*
 * Creates a campaign with the given name on the server and caches the returned campaign in the
 * local database. A session-expired reply makes handleSessionExpiry log out, sends a
 * CertificateExpiredException to the failure callback and yields null. On any other reply, the
 * conversion and save run inside one SQLite transaction and the saved Campaign is returned.
 */
package com.prilanix.sdk.clientapi.testcreation;

import android.database.sqlite.SQLiteDatabase;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.testcreation.NewCampaign;
import com.prilanix.sdk.serverapi.responses.CreateCampaignResponse;

class CreateCampaignTask extends ResultTask {
  private final TestCreationManager manager;
  private final String name;
  private final Callback2 failureCallback;

  CreateCampaignTask(TestCreationManager manager,
                     Callback2 callback,
                     String name,
                     Callback2 failureCallback) {
    super(callback);
    this.manager = manager;
    this.name = name;
    this.failureCallback = errorCallback(failureCallback);
  }

  @Override
  public Object compute() {
    return execute();
  }

  public Campaign execute() {
    ServerApi api = ServerApi.createDefault();

    NewCampaign campaign = new NewCampaign();
    campaign.setName(name);
    CreateCampaignResponse campaignResponse = api.createCampaign(Endpoints.getCurrentSiteId(), campaign);
    Campaign c = null;
    if (manager.handleSessionExpiry(campaignResponse)) {
      failureCallback.onError(manager.createSessionExpiredException());
    } else {
      SQLiteDatabase db = DatabaseQueries.getWritableDatabase();
      // setTransactionSuccessful is reached only if conversion and save finish without throwing;
      // endTransaction in the finally block then commits, while an exception leaves the
      // transaction unmarked so endTransaction rolls it back.
      try {
        db.beginTransaction();
        c = Campaign.fromServerCampaign(campaignResponse);
        c.save();
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }
    }

    return c;
  }
}
