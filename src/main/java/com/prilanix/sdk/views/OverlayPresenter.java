/*
 * Drives the editor's overlays on top of an activity: each show method builds an overlay view and
 * swaps it in through showView, so a newly shown overlay replaces the previous one. Other actions
 * remove the current overlay and navigate to an SDK activity, or start network work whose
 * callbacks (logout, re-login, campaign load) return to show the next overlay. The activity is
 * always derived from the overlay host's content view, so attachActivity retargets both the
 * overlays and getActivity.
 */
package com.prilanix.sdk.views;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.R;
import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.clientapi.testcreation.TestCreationManager;
import com.prilanix.sdk.utils.ImageUtils;
import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.edit.ViewElements;
import com.prilanix.sdk.views.login.GestureOverlay;
import com.prilanix.sdk.views.menu.MenuOverlay;
import com.prilanix.sdk.views.position_editor.PositionEditorOverlay;
import com.prilanix.sdk.views.shared.dialogs.DialogViewOverlay;
import com.prilanix.sdk.views.shared.dialogs.ReLoginView;

public class OverlayPresenter implements OverlayActions {
  private static final Logger logger = new Logger(OverlayPresenter.class);
  /**
   * Static, so showView calls from every presenter instance are serialised on one monitor.
   */
  private static final Object lock = new Object();
  private final ViewOverlayHost overlayHost;
  /**
   * The overlay last passed to showView; removeCurrentView detaches it but leaves this reference
   * set.
   */
  private View currentView;
  private MenuOverlay menuOverlay;
  private final String activityId;

  public OverlayPresenter(Activity activity) {
    overlayHost = new ViewOverlayHost(activity);
    activityId = ObjectIdGenerator.getActivityId(activity);
  }

  public MenuOverlay getMenuOverlay() {
    return menuOverlay;
  }

  @Override
  public void showGestureOverlay() {
    // Showing the gesture overlay also enables the engine; exitEditor disables it.
    showView(new GestureOverlay(getActivity(), this));
    PrilaNixEngine.getInstance().setEnabled(true);
  }

  @Override
  public void showMenu() {
    menuOverlay = new MenuOverlay(getActivity(), this);
    showView(menuOverlay);
  }

  @Override
  public void exitEditor() {
    PrilaNixEngine.getInstance().setEnabled(false);
    removeCurrentView();
    PrilaNixActivity.Navigator.openLogin(getActivity());
  }

  @Override
  public void logOut() {
    // The progress dialog stays until LogoutTaskCallback replaces it with another overlay.
    showView(
        DialogViewOverlay.Builder.create(getActivity(), this)
            .showProgress()
            .setDescription(R.string.prilanix_logging_out)
            .build());

    TestCreationManager.getInstance().logout(new LogoutTaskCallback(this));
  }

  @Override
  public void openLoginScreen(boolean clearActivityStack) {
    removeCurrentView();
    PrilaNixActivity.Navigator.openCampaigns(getActivity(), clearActivityStack);
  }

  @Override
  public void showCancelDialog(final VariationGroup group) {
    showView(DialogViewOverlay.Builder.create(getActivity(), this)
        .setTitle(R.string.prilanix_edit_dialog_cancel_title)
        .setDescription(R.string.prilanix_edit_dialog_cancel_description)
        .setPositiveText(R.string.prilanix_edit_dialog_cancel_positive_button)
        .setNegativeText(R.string.prilanix_edit_dialog_cancel_negative_button)
        .setActionListener(new EditCancelListener(this, group))
        .build());
  }

  @Override
  public void openEditor(@NonNull ViewElements elements, boolean isPreview) {
    PrilaNixActivity.Navigator.openViewElementsPicker(getActivity(), elements, isPreview);
  }

  @Override
  public void showSettings() {
    removeCurrentView();
    PrilaNixActivity.Navigator.openPreview(getActivity());
  }

  @Override
  public void resumeEditing(VariationGroup group) {
    // Re-applies the cached preview group to the views before the menu is rebuilt with reset
    // buttons.
    EditorSession.startEditing();
    menuOverlay = new MenuOverlay(getActivity(), this);
    menuOverlay.resetButtons();

    showView(menuOverlay);
  }

  @Override
  public void showCampaignMenu(Campaign campaign) {
    menuOverlay = new MenuOverlay(getActivity(), this);
    menuOverlay.setCurrentCampaign(campaign);
    showView(menuOverlay);
  }

  @Override
  public String captureScreenshot() {
    // On OutOfMemoryError the error is logged and null is returned, so callers must handle null.
    overlayHost.getContentView().invalidate();
    String content_bytes = null;
    try {
      Bitmap screenshot = ImageUtils.captureView(overlayHost.getContentView(), true);
      content_bytes = ImageUtils.encodeBitmap(screenshot);
    } catch (OutOfMemoryError error) {
      logger.e("Out of memory loading image...check that you have largeHeap enabled");
    }
    return content_bytes;
  }

  @Override
  public String getSiteId() {
    return ObjectIdGenerator.getActivityId(getActivity());
  }

  @Override
  public void showPositionEditor() {
    PositionEditorOverlay overlay = new PositionEditorOverlay(getActivity(), this);
    showView(overlay);
    // Refreshed only after showView has added the overlay to the decor view.
    overlay.refreshEditor();
  }

  @Override
  public void closeOverlay() {
    removeCurrentView();
  }

  @Override
  public void attachActivity(Activity activity) {
    overlayHost.attachTo(activity);
  }

  @Override
  public void restartEditor() {
    // clear out the element in the session
    EditorSession.clearElement();

    // Clearing the element first means the next onResume no longer opens the position editor.
    PrilaNixActivity.Navigator.openPropertiesEditor(getActivity());
  }

  @Override
  public void showReLoginDialog(VariationGroup group) {
    Dialog dialog = new Dialog(getActivity());
    dialog.setContentView(R.layout.prilanix_relogin_layout);
    // The layout may lack a system title view, hence the null check before hiding it.
    TextView dialogTitle = (TextView) dialog.findViewById(android.R.id.title);
    if (dialogTitle != null) {
      dialogTitle.setVisibility(View.GONE);
    }
    ReLoginView reLoginView = (ReLoginView) dialog.findViewById(R.id.prilanix_relogin_view);
    ReLoginCallback callback = new ReLoginCallback(this, reLoginView);
    // Wires the chain: the dialog listener starts the credential check, ReLoginCallback shows
    // errors in the view, and ReLoginTaskCallback handles the result.
    reLoginView.setOnActionListener(new ReLoginDialogListener(this, callback, group, dialog, reLoginView));
    dialog.show();
  }

  private void showView(View view) {
    synchronized (lock) {
      // Removing first keeps only the newest overlay on the host; the lock keeps the remove, add
      // and assignment together.
      removeCurrentView();
      overlayHost.addOverlay(view);
      currentView = view;
    }
  }

  private void removeCurrentView() {
    if (currentView != null) {
      overlayHost.removeOverlay(currentView);
    }
  }

  final Activity getActivity() {
    // Uses the host's current decor view, so after attachActivity this returns the new activity.
    Context context = overlayHost.getContentView().getContext();
    return findActivity(context);
  }

  /**
   * Unwraps ContextWrapper layers until an Activity is found; for example, a ContextThemeWrapper
   * whose base is an Activity yields that activity. A null context, or a chain ending in a context
   * that is neither, returns null.
   */
  private static Activity findActivity(Context context) {
    if (context == null) {
      return null;
    }

    if (context instanceof Activity) {
      return (Activity) context;
    }

    if (context instanceof ContextWrapper) {
      ContextWrapper contextWrapper = (ContextWrapper) context;
      return findActivity(contextWrapper.getBaseContext());
    }

    return null;
  }
}
