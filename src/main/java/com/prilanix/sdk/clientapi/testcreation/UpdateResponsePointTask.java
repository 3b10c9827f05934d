/*
 * Pushes local edits of a response point to the server and caches the server's version of it. The
 * ResponsePoint is converted to its server form and sent under that form's id. The reply is
 * checked first for session expiry, then for any other error. Only an error-free reply is
 * converted back with the caller's variation group id, saved and returned; both failure paths
 * return null after the failure callback is told.
 */
package com.prilanix.sdk.clientapi.testcreation;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.ServerResponsePoint;

class UpdateResponsePointTask extends ResultTask {
  private final TestCreationManager manager;
  private final ResponsePoint responsePoint;
  private final Callback2 failureCallback;
  private final long variationGroupId;

  UpdateResponsePointTask(TestCreationManager manager,
                          Callback2 callback,
                          ResponsePoint responsePoint,
                          Callback2 failureCallback, long variationGroupId) {
    super(callback);
    this.manager = manager;
    this.responsePoint = responsePoint;
    this.failureCallback = errorCallback(failureCallback);
    this.variationGroupId = variationGroupId;
  }

  @Override
  public Object compute() {
    return execute();
  }

  public ResponsePoint execute() {
    ServerApi api = ServerApi.createDefault();
    ServerResponsePoint server = ServerResponsePoint.fromResponsePoint(responsePoint);
    ServerResponsePoint updated = api.updateResponsePoint(Endpoints.getCurrentSiteId(), server.getId(), server);
    ResponsePoint rpSlim = null;
    if (manager.handleSessionExpiry(updated)) {
      failureCallback.onError(manager.createSessionExpiredException());
    } else if (!manager.handleUpdateError(failureCallback, updated, "Error updating ResponsePoint")) {
      rpSlim = ResponsePoint.fromServerResponsePoint(variationGroupId, updated);
      rpSlim.save();
    }
    return rpSlim;
  }
}
