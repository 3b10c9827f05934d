/*
 * Synchronises the locally cached response points of one variation group with the server. Each
 * point in the reply is converted with the variation group id, saved inside one transaction and
 * its id recorded. Afterwards, the local points that getResponsePointsForCampaign returns for that
 * id are pruned of any whose id was not recorded, and a fresh call to the same query is returned.
 * On a session-expired reply the failure callback receives a CertificateExpiredException and null
 * is returned with the cache untouched.
 */
package com.prilanix.sdk.clientapi.testcreation;

import android.database.sqlite.SQLiteDatabase;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.ServerResponsePoint;
import com.prilanix.sdk.serverapi.responses.testcreation.EditableResponsePoints;

import java.util.Hashtable;
import java.util.List;

class FetchResponsePointsTask extends ResultTask {
  private final TestCreationManager manager;
  private final long variationGroupId;
  private final Callback2 failureCallback;

  FetchResponsePointsTask(TestCreationManager manager,
                          Callback2 callback,
                          long variationGroupId, Callback2 failureCallback) {
    super(callback);
    this.manager = manager;
    this.variationGroupId = variationGroupId;
    this.failureCallback = errorCallback(failureCallback);
  }

  @Override
  public Object compute() {
    return execute();
  }

  public List<ResponsePoint> execute() {
    ServerApi api = ServerApi.createDefault();
    EditableResponsePoints responsePoints = api.getResponsePoints(Endpoints.getCurrentSiteId(), variationGroupId);
    List<ResponsePoint> returnPoints = null;
    if (manager.handleSessionExpiry(responsePoints)) {
      failureCallback.onError(manager.createSessionExpiredException());
    } else {
      //Cache the retrieved response points and note their IDs
      SQLiteDatabase db = DatabaseQueries.getWritableDatabase();
      Hashtable<String, ResponsePoint> remoteRPIds = new Hashtable<String, ResponsePoint>();
      try{
        db.beginTransaction();
        for(ServerResponsePoint rp : responsePoints.getEmbeddedResponsePoints().getResponsePoints()){
          ResponsePoint rpSlim = ResponsePoint.fromServerResponsePoint(variationGroupId, rp);
          rpSlim.save();
          // The key is the server point's id, while pruning looks up the local point's id; both
          // pass through String.valueOf so they compare as equal text.
          remoteRPIds.put(String.valueOf(rp.getId()), rpSlim);
        }
        db.setTransactionSuccessful();
      }
      finally{
        db.endTransaction();
      }

      //Delete any response points that were not returned by the server from our cache
      final List<ResponsePoint> local = DatabaseQueries.getResponsePointsForCampaign(variationGroupId);
      // Example: the server returns ids 7 and 9 and local rows hold 7, 8 and 9; 8 is deleted and
      // the reread returns 7 and 9. These deletions run one by one outside the transaction above,
      // so the points saved there stay committed even if a delete fails.
      for (final ResponsePoint rpSlim : local) {
        final ResponsePoint remote = remoteRPIds.get(String.valueOf(rpSlim.getId()));
        if (remote == null) {
          DatabaseQueries.deleteResponsePoint(rpSlim.getId());
        }
      }
      returnPoints = DatabaseQueries.getResponsePointsForCampaign(variationGroupId);
    }

    return returnPoints;
  }
}
