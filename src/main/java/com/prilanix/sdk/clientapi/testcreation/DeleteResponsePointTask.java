/*
 * Deletes a response point by id on the server and mirrors the deletion in the local database only
 * after the server accepts it. Session expiry reaches the failure callback as a
 * CertificateExpiredException and other server errors as an InvalidParameterException from
 * handleUpdateError; either one makes the Boolean result false.
 */
package com.prilanix.sdk.clientapi.testcreation;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

class DeleteResponsePointTask extends ResultTask {
  private final TestCreationManager manager;
  private final long responsePointId;
  private final Callback2 failureCallback;

  DeleteResponsePointTask(TestCreationManager manager,
                          Callback2 callback,
                          long responsePointId, Callback2 failureCallback) {
    super(callback);
    this.manager = manager;
    this.responsePointId = responsePointId;
    this.failureCallback = errorCallback(failureCallback);
  }

  @Override
  public Object compute() {
    return execute();
  }

  public Boolean execute() {
    ServerApi api = ServerApi.createDefault();
    // Only the response point id is sent; the manager's deleteResponsePoint accepts a variation
    // group id but does not pass it to this task.
    BaseResponse response = api.deleteResponsePoint(Endpoints.getCurrentSiteId(), responsePointId);
    boolean success = true;
    // An expired session or any other error the server reports makes this false and keeps the local
    // row; otherwise it is removed and true returned.
    if (manager.handleSessionExpiry(response)) {
      failureCallback.onError(manager.createSessionExpiredException());
      success = false;
    } else if (response != null && manager.handleUpdateError(failureCallback, response, "Error deleting ResponsePoint")) {
      success = false;
    } else {
      DatabaseQueries.deleteResponsePoint(responsePointId);
    }
    return success;
  }
}
