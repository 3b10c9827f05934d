/*
 * Base for the SDK's fragments. When attached, it captures the host as a CampaignView and then
 * forwards messages, navigation and preview requests to it. It also acts as its own toolbar
 * listener. Subclasses override its defaults for titles, labels and the toolbar action. A message
 * resource equal to the relogin title opens a relogin dialog, whose confirmation calls back into
 * onReloginDone.
 */
package com.prilanix.sdk.views.shared;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.StringRes;
import android.widget.Toast;

import com.prilanix.sdk.CampaignView;
import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.R;
import com.prilanix.sdk.clientapi.testcreation.TestCreationManager;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.metrics.MetricsFragment;
import com.prilanix.sdk.views.shared.dialogs.ReLoginDialog;

public class BaseFragment extends Fragment implements MessageView, PrilaNixToolbar.ToolbarListener {
	public static final String EXTRA_PARAM = "param";
	/**
	 * Set in onAttach, and every forwarding method dereferences it, so none of them may run before
	 * the fragment is attached.
	 */
	private CampaignView controller;

    @Override
    @TargetApi(21)
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement CampaignView or this cast throws ClassCastException. Both
        // onAttach overloads assign the same field, so it does not matter which one the platform
        // invokes.
        this.controller = (CampaignView)context;
    }

    @Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
		controller = (CampaignView)activity;
	}

	public
	@StringRes
	int getLoginTitleRes() { return R.string.prilanix_toolbar_login_title; }
	public
	@StringRes
	int getNavigationLabelRes() { return R.string.prilanix_icon_toolbar_cancel; }

	@Override
	public void showMessageResource(@StringRes int resId) {
		// The relogin title is treated as a signal rather than as text: it opens the dialog
		// instead of displaying the string.
		if (resId == R.string.prilanix_relogin_title) {
			showReloginDialog();
		} else if (isAdded()) {
			showMessage(getString(resId));
		}
	}

	@Override
	public void showMessage(String message) {
		controller.showMessage(message);
	}

	public boolean isDismissible() { return false; }
	public @StringRes int getNoActionLabelRes() { return R.string.prilanix_toolbar_noaction; }
	public PrilaNixToolbar.ToolbarListener getToolbarListener() { return this; }
	@Override public void onAction() {
		// This is only a default, and subclasses that use the action button replace it.
		Toast.makeText(getActivity(), "Fragment needs to override onAction!", Toast.LENGTH_SHORT).show();
	}
	@Override public void onNavigate() {
		Activity activity = getActivity();
		if (activity != null) {
			// The metrics screen closes the whole activity, while any other fragment takes the
			// normal back step.
			if (this instanceof MetricsFragment) {
				activity.finish();
			} else {
				activity.onBackPressed();
			}
		}
	}

	public void showMessageIfAttached(@StringRes int resId) {
		if (isAdded()) showMessage(getString(resId));
	}

	public String getTitle(Resources resources) { return null; }

	@Override public void dismissMessage() {
		controller.dismissMessage();
	}

	@Override public void hideMessage() {
		controller.hideMessage();
	}

	protected void showCampaign(Campaign campaign) {
		controller.showCampaign(campaign);
	}

	public void showVariationGroup(VariationGroup variationGroup) {
		controller.showVariationGroup(variationGroup);
	}

	protected void closeCampaign(Campaign campaign) {
		controller.hideCampaign(campaign);
	}

	/**
	 * Empty hook that ReloginDialogListener calls when the dialog is confirmed with no values.
	 */
	protected void onReloginDone() {

	}

	protected void showDashboard() {
		controller.clearPreview();
	}

	public TestCreationManager getTestCreationManager() {
		return TestCreationManager.getInstance();
	}

	protected void showWaiting() {
		controller.hidePreview();
	}

	protected void showCampaignList() {
		controller.refreshPreview();
	}

	protected void showReloginDialog() {
		// The listener gets this fragment so confirm and cancel can reach onReloginDone and the
		// fragment's activity.
		ReLoginDialog loginDialog = ReLoginDialog.newInstance(new ReloginDialogListener(this), this);
		loginDialog.showOnce(getFragmentManager());
	}

	public void showViewElement(ViewElement element) {
		controller.showElement(element);
	}
}
