/*
 * Ends the authenticated session through AuthSession.logout; execute returns null, so the success
 * callback receives no value.
 */
package com.prilanix.sdk.clientapi.testcreation;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.serverapi.AuthSession;

class LogoutTask extends ResultTask {
  private final TestCreationManager manager;

  LogoutTask(TestCreationManager manager, Callback2 callback) {
    super(callback);
    this.manager = manager;
  }

  @Override
  public Object compute() {
    return execute();
  }

  public Void execute() {
    AuthSession.logout();
    return null;
  }
}
