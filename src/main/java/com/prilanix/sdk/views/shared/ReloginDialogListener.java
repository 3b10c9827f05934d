package com.prilanix.sdk.views.shared;

import android.app.Activity;

import com.prilanix.sdk.views.shared.dialogs.DialogActionListener;

/**
 * Routes relogin dialog results to a BaseFragment: an empty confirmation calls onReloginDone, and
 * a cancel finishes the fragment's activity.
 */
class ReloginDialogListener implements DialogActionListener {
	final BaseFragment fragment;

	ReloginDialogListener(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void confirmSelection(String... strings) {
		// A confirmation that carries any values is ignored.
		if (strings.length == 0) {
			fragment.onReloginDone();
		}
	}

	@Override
	public void cancelSelection() {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			activity.finish();
		}
	}
}
