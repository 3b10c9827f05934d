/*
 * Deletes a campaign on the server and removes the same id from the local database only when the
 * server reports no error. The Boolean result and the failure callback both carry the outcome: an
 * expired session raises a CertificateExpiredException, and any other server error raises an
 * InvalidParameterException built by handleUpdateError.
 */
package com.prilanix.sdk.clientapi.testcreation;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

class DeleteCampaignTask extends ResultTask {
  private final TestCreationManager manager;
  private final long campaignId;
  private final Callback2 failureCallback;

  DeleteCampaignTask(TestCreationManager manager,
                     Callback2 callback,
                     long campaignId,
                     Callback2 failureCallback) {
    super(callback);
    this.manager = manager;
    this.campaignId = campaignId;
    this.failureCallback = errorCallback(failureCallback);
  }

  @Override
  public Object compute() {
    return execute();
  }

  public Boolean execute() {
    ServerApi api = ServerApi.createDefault();
    BaseResponse response = api.deleteCampaign(Endpoints.getCurrentSiteId(), campaignId);
    // handleUpdateError reads response.getError() without checking the response itself, which is
    // why the second branch tests response != null first.
    boolean success = true;
    // An expired session or any other error the server reports makes this false and keeps the local
    // campaign; otherwise it is deleted and true returned.
    if (manager.handleSessionExpiry(response)) {
      failureCallback.onError(manager.createSessionExpiredException());
      success = false;
    } else if (response != null && manager.handleUpdateError(failureCallback, response, "Error deleting Campaign")) {
      success = false;
    } else {
      DatabaseQueries.deleteCampaign(campaignId);
    }

    return success;
  }
}
