package com.gardevia.android.ui.weiget;

import android.app.ProgressDialog;
import android.content.Context;

import com.gardevia.mall.android.R;

/**
 * The one shared modal progress dialog of the screens; called on the main thread.
 */
public class LoadingDialog {
	private static ProgressDialog dialog;

	public static void show(Context context, boolean cancelable, boolean cancelOnTouchOutside) {
		dismiss();
		dialog = new ProgressDialog(context);
		dialog.setMessage(context.getString(R.string.loading));
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
