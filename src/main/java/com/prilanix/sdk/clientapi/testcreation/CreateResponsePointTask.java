/*
 * Posts a new response point for the current site to the server and stores the returned point
 * locally, tagged with the variation group id the caller gave. On a session-expired reply the
 * failure callback gets a CertificateExpiredException and null is returned; otherwise the saved
 * ResponsePoint is the result.
 */
package com.prilanix.sdk.clientapi.testcreation;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.ServerResponsePoint;
import com.prilanix.sdk.serverapi.models.testcreation.NewResponsePoint;

class CreateResponsePointTask extends ResultTask {
  private final TestCreationManager manager;
  private final NewResponsePoint newResponsePoint;
  private final Callback2 failureCallback;
  private final long variationGroupId;

  CreateResponsePointTask(TestCreationManager manager,
                          Callback2 callback,
                          NewResponsePoint newResponsePoint,
                          Callback2 failureCallback, long variationGroupId) {
    super(callback);
    this.manager = manager;
    this.newResponsePoint = newResponsePoint;
    this.failureCallback = errorCallback(failureCallback);
    this.variationGroupId = variationGroupId;
  }

  @Override
  public Object compute() {
    return execute();
  }

  public ResponsePoint execute() {
    ServerApi api = ServerApi.createDefault();
    // The variation group id is not sent in this request; it is used only when the server reply is
    // converted below.
    ServerResponsePoint serverResponsePoint = api.createResponsePoint(Endpoints.getCurrentSiteId(), newResponsePoint);
    ResponsePoint responsePoint = null;
    if (manager.handleSessionExpiry(serverResponsePoint)) {
      failureCallback.onError(manager.createSessionExpiredException());
    } else {
      responsePoint = ResponsePoint.fromServerResponsePoint(variationGroupId, serverResponsePoint);
      // This save runs without an explicit transaction, unlike the campaign and variation group
      // tasks.
      responsePoint.save();
    }
    return responsePoint;
  }
}
