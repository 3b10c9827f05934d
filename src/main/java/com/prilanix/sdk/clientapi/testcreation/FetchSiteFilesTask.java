/*
 * Downloads the current site's file list, turns each entry into a SiteFile and replaces
 * TestCreationManager's shared siteFiles map with them. The new list is returned, or null after a
 * session-expired reply, which sends a CertificateExpiredException to the failure callback and
 * leaves the shared map unchanged.
 */
package com.prilanix.sdk.clientapi.testcreation;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApi;
import com.prilanix.sdk.serverapi.models.testcreation.ServerFileItem;
import com.prilanix.sdk.serverapi.responses.testcreation.FileListResponse;

import java.util.ArrayList;
import java.util.List;

class FetchSiteFilesTask extends ResultTask {
  private final TestCreationManager manager;
  private final Callback2 failureCallback;

  FetchSiteFilesTask(TestCreationManager manager, Callback2 callback, Callback2 failureCallback) {
    super(callback);
    this.manager = manager;
    this.failureCallback = errorCallback(failureCallback);
  }

  @Override
  public Object compute() {
    return execute();
  }

  public List<SiteFile> execute() {
    ServerApi api = ServerApi.createDefault();
    FileListResponse listResponse = api.getFiles(Endpoints.getCurrentSiteId());
    List<SiteFile> result = null;
    if (manager.handleSessionExpiry(listResponse)) {
      failureCallback.onError(manager.createSessionExpiredException());
    } else {
      result = new ArrayList<>();
      for (ServerFileItem item : listResponse.getFiles()) {
        SiteFile file = new SiteFile();
        file.setName(item.getName());
        file.setUploadTime(item.getUploadTime());
        String url = item.getFilePath();
        // A non-null default preview URL is prepended to every file path; for example, base
        // "base/" and path "img.png" give "base/img.png". Without one the raw path is kept.
        if (listResponse.getDefaultUrlForPreview() != null) {
          url = listResponse.getDefaultUrlForPreview() + url;
        }
        file.setUrl(url);

        result.add(file);
      }

      // Clearing and refilling under fileLock means getSiteFile, which reads under the same lock,
      // never sees a half-rebuilt map; for duplicate names the map keeps only the last file, while
      // the returned list keeps all of them.
      synchronized (TestCreationManager.fileLock) {
        //Clear the current set of files
        TestCreationManager.siteFiles.clear();
        //Add the new SiteFile(s)
        for (SiteFile file : result) {
          TestCreationManager.siteFiles.put(file.getName(), file);
        }
      }
    }
    return result;
  }
}
