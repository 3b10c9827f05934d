/*
 * Sends a list of response point ids to the server so they are assigned to one variation group of
 * the current site. TestCreationManager.assignResponsePoints builds the task and passes the same
 * Callback2 as both success and failure callback. compute just runs execute, and both failure
 * paths report through the manager's helpers and make the Boolean result false.
 */
package com.prilanix.sdk.clientapi.testcreation;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.testcreation.AssignedResponsePoints;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.util.List;

class AssignResponsePointsTask extends ResultTask {
  private final TestCreationManager manager;
  /**
   * Raw list placed directly into the request body; the manager supplies a List<Long> of ids.
   */
  private final List responsePointIds;
  private final long variationGroupId;
  private final Callback2 failureCallback;

  AssignResponsePointsTask(TestCreationManager manager,
                           Callback2 callback,
                           List responsePointIds,
                           long variationGroupId, Callback2 failureCallback) {
    super(callback);
    this.manager = manager;
    this.responsePointIds = responsePointIds;
    this.variationGroupId = variationGroupId;
    this.failureCallback = errorCallback(failureCallback);
  }

  @Override
  public Object compute() {
    return execute();
  }

  public Boolean execute() {
    ServerApi api = ServerApi.createDefault();

    AssignedResponsePoints points = new AssignedResponsePoints();
    points.setResponsePoints(responsePointIds);

    // The site id is read from Endpoints when execute runs, not when the task is built, so the
    // request targets whichever site is current at that moment.
    BaseResponse response = api.assignResponsePoints(Endpoints.getCurrentSiteId(), variationGroupId, points);

    boolean success = true;
    // An expired session or any other error the server reports yields false.
    if (manager.handleSessionExpiry(response)) {
      failureCallback.onError(manager.createSessionExpiredException());
      success = false;
    } else if (response != null && manager.handleUpdateError(failureCallback, response, "Error assigning ResponsePoints")) {
      success = false;
    }

    return success;
  }
}
