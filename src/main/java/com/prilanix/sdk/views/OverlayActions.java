package com.prilanix.sdk.views;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.edit.ViewElements;

/**
 * Lists the operations an overlay layer offers its views and callbacks: showing overlays, dialogs
 * and editors, navigating to other screens, logging out and capturing screenshots.
 * OverlayPresenter implements it.
 */
public interface OverlayActions {
  void openLoginScreen(boolean value);
  void showGestureOverlay();
  void showSettings();
  void resumeEditing(VariationGroup group);
  void showCampaignMenu(Campaign campaign);
  void showMenu();
  void showReLoginDialog(VariationGroup group);
  void exitEditor();
  void logOut();
  void showCancelDialog(VariationGroup group);
  void openEditor(@NonNull ViewElements viewElements, boolean value);
  String captureScreenshot();
  String getSiteId();
  void showPositionEditor();
  void closeOverlay();
  void attachActivity(Activity activity);
  void restartEditor();
}
