/*
 * Removes a variation group from a campaign on the server and deletes the group's local row by id
 * only when the server returns no error. Session expiry is reported as a
 * CertificateExpiredException and other server errors as an InvalidParameterException from
 * handleUpdateError; both make the Boolean result false.
 */
package com.prilanix.sdk.clientapi.testcreation;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

class UnassignVariationGroupTask extends ResultTask {
  private final TestCreationManager manager;
  private final long campaignId;
  private final long variationGroupId;
  private final Callback2 failureCallback;

  UnassignVariationGroupTask(TestCreationManager manager,
                             Callback2 callback,
                             long campaignId,
                             long variationGroupId,
                             Callback2 failureCallback) {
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

  public Boolean execute() {
    ServerApi api = ServerApi.createDefault();
    // Both the campaign id and the variation group id go into the request, but the local delete
    // below uses only the variation group id.
    BaseResponse response = api.deleteVariationGroup(Endpoints.getCurrentSiteId(), campaignId, variationGroupId);
    // handleUpdateError reads the response's error without its own null check, hence the response
    // != null test in the second condition.
    boolean success = true;
    // An expired session or any other error the server reports fails the call and keeps the local
    // row; only then is it deleted and true returned.
    if (manager.handleSessionExpiry(response)) {
      failureCallback.onError(manager.createSessionExpiredException());
      success = false;
    } else if (response != null && manager.handleUpdateError(failureCallback, response, "Error deleting VariationGroup")) {
      success = false;
    } else {
      DatabaseQueries.deleteVariationGroup(variationGroupId);
    }
    return success;
  }
}
