package com.prilanix.sdk.views.shared;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Snapshot of display density, screen size, inset and tap timeout, used to convert dp to pixels
 * and to keep a centered item inside bounds. The constructor reads all values once, and the fields
 * are final.
 */
public class ScreenMetrics {
	private final float density;
	private final int widthPixels;
	private final int heightPixels;
	private final int inset;
	private final int tapTimeout;

	public ScreenMetrics(View view) {
		final DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
		this.density = displayMetrics.density;
		this.inset = new TopInsetProvider().getTopInset(view.getContext());
		this.heightPixels = displayMetrics.heightPixels;
		this.widthPixels = displayMetrics.widthPixels;
		this.tapTimeout = ViewConfiguration.getTapTimeout();
	}

	/**
	 * Package-private constructor that takes fixed values; the int density is widened to float.
	 */
	ScreenMetrics(int density, int widthPixels, int heightPixels, int inset, int tapTimeout) {
		this.density = density;
		this.widthPixels = widthPixels;
		this.heightPixels = heightPixels;
		this.inset = inset;
		this.tapTimeout = tapTimeout;
	}

	public float getDensity() { return density; }
	/**
	 * With a tap timeout of 100 ms, the delay is 150 ms.
	 */
	public int getLongPressDelay() { return tapTimeout + 50; }

	public int dpToPx(int dp) {
		// Truncates, so a density of 2.625 and 10 dp give 26.25 and then 26 px.
		return Float.valueOf(getDensity() * dp).intValue();
	}

	public int getHalfWidth() { return widthPixels / 2; }
	public int getHalfHeight() { return heightPixels / 2; }

	public int clampX(int center, int width) {

		final int halfWidth = width/2;

		if (center + halfWidth > heightPixels) {
			center = heightPixels - halfWidth;
		} else if (center - halfWidth - inset < 0) {
			center = halfWidth + inset;
		}

		return center;
	}

	public int clampY(int center, int height) {
		final int halfHeight = height/2;

		if (center + halfHeight > widthPixels) {
			center = widthPixels - halfHeight;
		} else if (center - halfHeight < 0) {
			center = halfHeight;
		}

		return center;
	}
}
