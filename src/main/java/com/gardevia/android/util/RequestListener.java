/*
 * Callbacks a request runner invokes: onStart first, then onComplete.
 */
package com.gardevia.android.util;

public abstract class RequestListener<T extends com.gardevia.android.util.ResponseBean> {
	public abstract void onStart();

	public abstract void onComplete(T t);
}
