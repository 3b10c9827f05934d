package com.prilanix.sdk.clientapi.testcreation;

import android.support.annotation.NonNull;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.clientapi.engine.SessionData;
import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.serverapi.AuthSession;
import com.prilanix.sdk.serverapi.models.testcreation.NewResponsePoint;
import com.prilanix.sdk.serverapi.responses.BaseResponse;

import java.security.InvalidParameterException;
import java.security.cert.CertificateExpiredException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Handles the test creation flow. This manager handles authentication in relation to test creation and management, and
 * provides access to campaigns, variation groups, response points and site files.
 *
 * <code>TestCreationManager</code> is a singleton. All requests are run on a worker thread and their results are
 * passed to the given {@link Callback2}.
 */
public class TestCreationManager {
  /**
   * Created lazily by getInstance and never replaced afterwards, so one instance serves every
   * later call.
   */
  private static TestCreationManager instance;
  /**
   * Shared by all instances. Each constructor call replaces it with a new, started thread that
   * runs the enqueued tasks.
   */
  private static WorkerThread worker;
  static final Logger LOGGER = new Logger(TestCreationManager.class);
  /**
   * Keyed by site file name. FetchSiteFilesTask clears and refills it as a whole. The map is
   * concurrent, but that rebuild only looks atomic to readers that also hold fileLock.
   */
  static Map<String, SiteFile> siteFiles = new ConcurrentHashMap<>();
  /* lock for accessing/modifying the list of site files */
  static final Object fileLock = new Object();

  /**
   * Creates a new TestCreationManager, clears the set of available live variables, and starts the worker thread.
   */
  protected TestCreationManager() {
    // Live variables are cleared before the worker starts, so no task can run against the old set.
    SessionData.updateLiveVariables(null);
    worker = new WorkerThread();
    worker.start();
  }

  /**
   * Returns the singleton instance of <code>TestCreationManager</code>.
   *
   * @return test creation manager
   */
  public static synchronized TestCreationManager getInstance() {
    // The first call constructs the manager, which also clears live variables and starts the
    // worker.
    if (instance == null) {
      instance = new TestCreationManager();
    }
    return instance;
  }

  /**
   * Verifies credentials for test creation by logging in with the given user name and password.
   *
   * @param callback {@link Callback2} to pass the result of the login to
   * @param username user name to log in with
   * @param password password for the given username
   */
  public void verifyCredentials(Callback2<Boolean> callback, String username, String password) {
    // The task runs on the worker thread. The value from AuthSession.login becomes the result
    // as-is.
    VerifyCredentialsTask task = new VerifyCredentialsTask(this, callback, username, password);
    worker.enqueue(task);
  }

  /**
   * Logs out the current user.
   *
   * @param callback {@link Callback2} to pass the result of the logout to. No value is passed to {@link
   * Callback2#onSuccess(Object)}.
   */
  public void logout(Callback2<Void> callback) {
    LogoutTask task = new LogoutTask(this, callback);
    worker.enqueue(task);
  }

  /* Logs out and returns true if the response reports an expired or missing session. */
  boolean handleSessionExpiry(BaseResponse response) {
    // A null response, or one without an error or message, is not treated as expiry, so callers go
    // on to their success path.
    if (response != null && response.getError() != null) {
      if (response.getError().getMessage() != null) {
        String message = response.getError().getMessage();
        // Only these two messages count as expiry, compared case-insensitively; the description
        // field is never checked. Logging out here leaves callers only the job of reporting the
        // error.
        if (message.equalsIgnoreCase("Session expired")
            || message.equalsIgnoreCase("Invalid or Missing Authentication")) {
          AuthSession.logout();
          return true;
        }
      }
    }
    return false;
  }

  @NonNull
  final CertificateExpiredException createSessionExpiredException() {
    // Every task reports an expired session with this exception type. Callbacks can tell it apart
    // from the InvalidParameterException used for other server errors.
    return new CertificateExpiredException("Session Expired");
  }

  /**
   * Fetches the list of all editable campaigns from the server, stores them locally, and removes locally stored
   * campaigns that the server no longer returns.
   *
   * @param callback {@link Callback2} to pass the result of the fetch to. If the session has expired, {@link
   * Callback2#onError(Exception)} is invoked.
   */
  public void fetchCampaigns(Callback2<List<Campaign>> callback) {
    // The same callback fills both slots. The task calls onError on the second reference itself
    // when the session has expired.
    FetchCampaignsTask task = new FetchCampaignsTask(this, callback, callback);
    worker.enqueue(task);
  }

  /**
   * Creates a new {@link Campaign} with the given name and stores it locally.
   *
   * @param callback {@link Callback2} to pass the result of the creation to. If the session has expired, {@link
   * Callback2#onError(Exception)} is invoked.
   * @param name name of the new campaign to create
   */
  public void createCampaign(Callback2<Campaign> callback, String name) {
    CreateCampaignTask task = new CreateCampaignTask(this, callback, name, callback);
    worker.enqueue(task);
  }

  /**
   * Deletes an existing {@link Campaign}.
   *
   * @param callback {@link Callback2} to pass the result of the delete to. The result is true if the delete
   * succeeds; if the session has expired or the server reports an error, {@link Callback2#onError(Exception)} is
   * invoked.
   * @param campaignId id of the campaign to delete
   */
  public void deleteCampaign(Callback2<Boolean> callback, long campaignId) {
    DeleteCampaignTask task = new DeleteCampaignTask(this, callback, campaignId, callback);
    worker.enqueue(task);
  }

  /**
   * Fetches all available {@link VariationGroup VariationGroups} for the given campaign, stores them locally, and
   * removes locally stored VariationGroups of that campaign that the server no longer returns.
   *
   * @param callback {@link Callback2} to pass the result of the fetch to. If the session has expired, {@link
   * Callback2#onError(Exception)} is invoked.
   * @param campaignId id of the campaign to get VariationGroups for
   */
  public void fetchVariationGroups(Callback2<List<VariationGroup>> callback, long campaignId) {
    FetchVariationGroupsTask task = new FetchVariationGroupsTask(this, callback, campaignId, callback);
    worker.enqueue(task);
  }

  /**
   * Fetches a single {@link VariationGroup} from a {@link Campaign} and stores it locally.
   *
   * @param callback {@link Callback2} to pass the result of the fetch to. If the session has expired, {@link
   * Callback2#onError(Exception)} is invoked.
   * @param campaignId id of the campaign to get VariationGroups for
   * @param variationGroupId id of the VariationGroup to get
   */
  public void fetchVariationGroup(Callback2<VariationGroup> callback, long campaignId, long variationGroupId) {
    FetchVariationGroupTask task = new FetchVariationGroupTask(this, callback, campaignId, variationGroupId, callback);
    worker.enqueue(task);
  }

  /**
   * Creates a new {@link VariationGroup} with the given name in the target {@link Campaign}.
   *
   * @param callback {@link Callback2} to pass the result of the creation to
   * @param campaignId id of the campaign to create the VariationGroup in
   * @param name name of the new VariationGroup to create
   */
  public void createVariationGroup(Callback2<VariationGroup> callback, long campaignId, String name) {
    CreateVariationGroupTask task = new CreateVariationGroupTask(this, callback, name, campaignId, callback);
    worker.enqueue(task);
  }

  /**
   * Updates an existing {@link VariationGroup} and all of its modifiable attributes.
   *
   * @param callback {@link Callback2} to pass the result of the update to. If the session has expired or the server
   * reports an error, {@link Callback2#onError(Exception)} is invoked.
   * @param variationGroupId id used to store the updated VariationGroup locally
   * @param variationGroup the VariationGroup to copy values into
   */
  public void updateVariationGroup(Callback2<VariationGroup> callback, long variationGroupId,
                                   VariationGroup variationGroup) {
    UpdateVariationGroupTask task =
        new UpdateVariationGroupTask(this, callback, variationGroup, variationGroupId, callback);
    worker.enqueue(task);
  }

  /* Reports an error contained in the response to the callback and returns true if there was one. */
  boolean handleUpdateError(Callback2<VariationGroup> _callback,
                            BaseResponse response,
                            String defaultMessage) {
    boolean handled = false;
    // The response must be non-null here. Without an error nothing is reported and false is
    // returned.
    if (response.getError() != null) {
      String message = response.getError().getMessage();
      // The message is preferred; the description is used only when the message is null.
      if (message == null) {
        message = response.getError().getDescription();
      }
      LOGGER.e(defaultMessage + ": " + message);
      // The caller gets the server text wrapped in InvalidParameterException.
      _callback.onError(new InvalidParameterException(message));
      handled = true;
    }
    return handled;
  }

  /**
   * Un-assigns a {@link VariationGroup} from a {@link Campaign} and removes it from the local database.
   *
   * @param callback {@link Callback2} to pass the result of the deletion to. The result is true if the deletion
   * succeeds; if the session has expired or the server reports an error, {@link Callback2#onError(Exception)} is
   * invoked.
   * @param campaignId id of the [parent] campaign to delete the variation group from
   * @param variationGroupId id of the VariationGroup to delete
   */
  public void unassignVariationGroup(Callback2<Boolean> callback, long campaignId, long variationGroupId) {
    UnassignVariationGroupTask task =
        new UnassignVariationGroupTask(this, callback, campaignId, variationGroupId, callback);
    worker.enqueue(task);
  }

  /**
   * Fetches all available {@link ResponsePoint ResponsePoints} for a {@link VariationGroup}, stores them locally,
   * and removes locally stored response points that the server no longer returns.
   *
   * @param callback {@link Callback2} to pass the result of the fetch to. If the session has expired, {@link
   * Callback2#onError(Exception)} is invoked.
   * @param variationGroupId id of the VariationGroup to get response points for
   */
  public void fetchResponsePoints(Callback2<List<ResponsePoint>> callback, long variationGroupId) {
    FetchResponsePointsTask task = new FetchResponsePointsTask(this, callback, variationGroupId, callback);
    worker.enqueue(task);
  }

  /**
   * Creates a new ResponsePoint for a variation group and stores it locally.
   *
   * @param callback {@link Callback2} to pass the result of the creation to. If the session has expired, {@link
   * Callback2#onError(Exception)} is invoked.
   * @param variationGroupId id of the VariationGroup to create the response point for
   * @param properties properties for the new response point. See {@link ResponsePoint}
   */
  public void createResponsePoint(Callback2<ResponsePoint> callback, long variationGroupId, NewResponsePoint properties) {
    CreateResponsePointTask task = new CreateResponsePointTask(this, callback, properties, callback, variationGroupId);
    worker.enqueue(task);
  }

  /**
   * Updates the attributes of an existing response point.
   *
   * @param callback {@link Callback2} to pass the result of the update to. If the session has expired or the server
   * reports an error, {@link Callback2#onError(Exception)} is invoked.
   * @param updatedResponsePoint {@link ResponsePoint} with updated attributes
   * @param variationGroupId id of the VariationGroup that hosts the response point
   */
  public void updateResponsePoint(Callback2<ResponsePoint> callback, long variationGroupId, ResponsePoint updatedResponsePoint) {
    UpdateResponsePointTask task = new UpdateResponsePointTask(this, callback, updatedResponsePoint, callback,
                                                               variationGroupId);
    worker.enqueue(task);
  }

  /**
   * Deletes an existing ResponsePoint.
   *
   * @param callback {@link Callback2} to pass the result of the deletion to. The result is true if the deletion
   * succeeds; if the session has expired or the server reports an error, {@link Callback2#onError(Exception)} is
   * invoked.
   * @param variationGroupId id of the VariationGroup that hosts the response point
   * @param responsePointId id of the ResponsePoint to delete
   */
  public void deleteResponsePoint(Callback2<Boolean> callback,
                                  long variationGroupId,
                                  long responsePointId) {
    DeleteResponsePointTask task = new DeleteResponsePointTask(this, callback, responsePointId, callback);
    worker.enqueue(task);
  }

  /**
   * Assigns a list of response points to a variation group.
   *
   * @param callback {@link Callback2} to pass the result of the update to. The result is true if the update
   * succeeds; if the session has expired or the server reports an error, {@link Callback2#onError(Exception)} is
   * invoked.
   * @param variationGroupId id of the VariationGroup to assign the response points to
   * @param responsePointIds ids of ResponsePoints to assign
   */
  public void assignResponsePoints(Callback2<Boolean> callback,
                                   long variationGroupId,
                                   List<Long> responsePointIds) {
    AssignResponsePointsTask task = new AssignResponsePointsTask(this, callback, responsePointIds, variationGroupId,
                                                                 callback);
    worker.enqueue(task);
  }

  /**
   * Fetches all available {@link SiteFile SiteFiles} and replaces the known set of site files with them. Each site
   * file's URL is prefixed with the default preview URL if the server provides one.
   *
   * @param callback {@link Callback2} to pass the result of the fetch to. If the session has expired, {@link
   * Callback2#onError(Exception)} is invoked.
   */
  public void fetchSiteFiles(Callback2<List<SiteFile>> callback) {
    FetchSiteFilesTask task = new FetchSiteFilesTask(this, callback, callback);
    worker.enqueue(task);
  }

  /**
   * Gets a specific {@link SiteFile} according to its name.
   *
   * @param name name of the site file
   * @return {@link SiteFile} or null if this site file cannot be found
   */
  public SiteFile getSiteFile(String name) {
    SiteFile file;
    // Taking fileLock means a lookup never overlaps the clear-and-refill in FetchSiteFilesTask, so
    // it sees either the old set or the new one. A null name throws NullPointerException, since
    // ConcurrentHashMap rejects null keys.
    synchronized (fileLock) {
      file = siteFiles.get(name);
    }
    return file;
  }
}
