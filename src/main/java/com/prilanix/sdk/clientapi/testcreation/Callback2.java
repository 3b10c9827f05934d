package com.prilanix.sdk.clientapi.testcreation;

/**
 * Callback for test creation methods. An implementation of Callback2 allows:
 * <ul>
 * <li>the user to handle successful test creation actions, through the {@link #onSuccess(Object)} method, and
 * <li>the user to handle errors originating from test actions through {@link #onError(Exception)}
 * </ul>
 *
 * @param <T> type of the success result
 * @see TestCreationManager
 */
public abstract class Callback2<T> {
  /**
   * Called when the test creation action was successful
   *
   * @param result action-specific result
   */
  public abstract void onSuccess(T result);

  /**
   * Called when the test creation action was not successful.
   *
   * @param error Exception indicating what prevented the test creation action from succeeding
   */
  public void onError(Exception error) {}
}
