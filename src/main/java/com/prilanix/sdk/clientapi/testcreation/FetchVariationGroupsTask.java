/*
 * Synchronises the locally cached variation groups of one campaign with the server. Each group in
 * the reply is converted with the campaign id, saved in one transaction and its id recorded. Local
 * groups of that campaign whose ids were not recorded are then deleted, and the campaign's groups
 * are re-read and returned. A session-expired reply sends a CertificateExpiredException to the
 * failure callback and returns null without changing the cache.
 */
package com.prilanix.sdk.clientapi.testcreation;

import android.database.sqlite.SQLiteDatabase;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.ServerVariationGroup;
import com.prilanix.sdk.serverapi.responses.testcreation.EditableVariationGroups;

import java.util.Hashtable;
import java.util.List;

class FetchVariationGroupsTask extends ResultTask {
  private final TestCreationManager manager;
  private final long campaignId;
  private final Callback2 failureCallback;

  FetchVariationGroupsTask(TestCreationManager manager,
                           Callback2 callback,
                           long campaignId, Callback2 failureCallback) {
    super(callback);
    this.manager = manager;
    this.campaignId = campaignId;
    this.failureCallback = errorCallback(failureCallback);
  }

  @Override
  public Object compute() {
    return execute();
  }

  public List<VariationGroup> execute() {
    ServerApi api = ServerApi.createDefault();
    EditableVariationGroups groups = api.getVariationGroups(Endpoints.getCurrentSiteId(), campaignId);
    List<VariationGroup> goals = null;
    if (manager.handleSessionExpiry(groups)) {
      failureCallback.onError(manager.createSessionExpiredException());
    } else {
      //Cache the retrieved variation groups and note their IDs
      final Hashtable<String, VariationGroup> remoteVGIds = new Hashtable<String, VariationGroup>();
      SQLiteDatabase db = DatabaseQueries.getWritableDatabase();
      try {
        db.beginTransaction();
        for (ServerVariationGroup vg : groups.getEmbeddedVariationGroups().getVariationGroups()) {
          VariationGroup vgSlim = VariationGroup.fromServerVariationGroup(campaignId, vg);
          vgSlim.save();
          // The key is the converted group's id as a string, the same form used for the lookup
          // while pruning.
          remoteVGIds.put(String.valueOf(vgSlim.getId()), vgSlim);
        }
        db.setTransactionSuccessful();
      } finally {
        db.endTransaction();
      }

      //Delete any VGs that were not returned by the server from our cache
      final List<VariationGroup> local = DatabaseQueries.getVariationGroupsForCampaign(campaignId);
      // Example: the server returns ids 10 and 12 and local rows for the campaign hold 10, 11 and
      // 12; 11 is deleted and the reread gives 10 and 12. Deletions happen after the transaction
      // has ended, so a failure midway leaves the newly saved groups committed.
      for (final VariationGroup vgSlim : local) {
        final VariationGroup remote = remoteVGIds.get(String.valueOf(vgSlim.getId()));
        if (remote == null) {
          DatabaseQueries.deleteVariationGroup(vgSlim.getId());
        }
      }
      goals = DatabaseQueries.getVariationGroupsForCampaign(campaignId);
    }

    return goals;
  }
}
