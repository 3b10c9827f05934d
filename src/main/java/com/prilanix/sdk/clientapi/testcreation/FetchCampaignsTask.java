/*
 * Synchronises the local campaign cache with the server's list of editable campaigns for the
 * current site. Each campaign in the reply is converted and saved inside one transaction while its
 * id is recorded. Then each local campaign whose id was not recorded is deleted, and the list
 * re-read from the database is returned. A session-expired reply instead sends a
 * CertificateExpiredException to the failure callback and returns null without touching the cache.
 */
package com.prilanix.sdk.clientapi.testcreation;

import android.database.sqlite.SQLiteDatabase;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.ServerCampaign;
import com.prilanix.sdk.serverapi.responses.testcreation.EditableCampaigns;

import java.util.Hashtable;
import java.util.List;

class FetchCampaignsTask extends ResultTask {
  private final TestCreationManager manager;
  private final Callback2 failureCallback;

  FetchCampaignsTask(TestCreationManager manager, Callback2 callback, Callback2 failureCallback) {
    super(callback);
    this.manager = manager;
    this.failureCallback = errorCallback(failureCallback);
  }

  @Override
  public Object compute() {
    return execute();
  }

  public List<Campaign> execute() {
    ServerApi api = ServerApi.createDefault();
    EditableCampaigns campaignResponse = api.getCampaigns(Endpoints.getCurrentSiteId());
    List<Campaign> campaigns = null;
    if (manager.handleSessionExpiry(campaignResponse)) {
      failureCallback.onError(manager.createSessionExpiredException());
    } else {
      //Cache the retrieved campaigns and note their IDs
      SQLiteDatabase db = DatabaseQueries.getWritableDatabase();
      // Keys are campaign ids as strings, the same form looked up when pruning; a repeated id in
      // the reply just overwrites one entry.
      Hashtable<String, Campaign> remoteCampaignIds = new Hashtable<String, Campaign>();
      try {
        db.beginTransaction();
        for (ServerCampaign camp : campaignResponse.getEmbeddedCampaigns().getCampaigns()) {
          Campaign slim = Campaign.fromServerCampaign(camp);
          slim.save();
          remoteCampaignIds.put(String.valueOf(slim.getId()), slim);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }

      //Delete any campaigns that were not returned by the server from our cache
      final List<Campaign> local = DatabaseQueries.getAllCampaigns();
      // Example: the server returns ids 3 and 5 while the cache holds 3, 4 and 5; only 4 is
      // deleted, so the final read yields 3 and 5. An empty reply deletes every local campaign.
      for (final Campaign camp : local) {
        final Campaign remoteCamp = remoteCampaignIds.get(String.valueOf(camp.getId()));
        if (remoteCamp == null) {
          DatabaseQueries.deleteCampaign(camp.getId());
        }
      }
      campaigns = DatabaseQueries.getAllCampaigns();
    }

    return campaigns;
  }
}
