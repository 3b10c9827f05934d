package com.gardevia.android.ui.weiget.image;

import android.content.Context;
import android.widget.ImageView;

import com.gardevia.android.core.BaseApplication;

/**
 * The app's image loader over the universal image loader, with the app's display options
 * (placeholder for blank and failed URLs).
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}

	public void displayImage(String url, ImageView view) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, view, BaseApplication.getDisplayImageOptions());
	}
}
