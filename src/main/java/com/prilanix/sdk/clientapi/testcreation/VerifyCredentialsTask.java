/*
 * Logs in with the given user name and password through AuthSession.login and returns its Boolean
 * as the task result. Unlike most tasks here, it keeps no failure callback and makes no
 * session-expiry check.
 */
package com.prilanix.sdk.clientapi.testcreation;

import com.prilanix.sdk.clientapi.ResultTask;
import com.prilanix.sdk.serverapi.AuthSession;

class VerifyCredentialsTask extends ResultTask {
  private final TestCreationManager manager;
  private final String username;
  private final String password;

  VerifyCredentialsTask(TestCreationManager manager,
                        Callback2 callback,
                        String username,
                        String password) {
    super(callback);
    this.manager = manager;
    this.username = username;
    this.password = password;
  }

  @Override
  public Object compute() {
    return execute();
  }

  public Boolean execute() {
    return AuthSession.login(username, password);
  }
}
