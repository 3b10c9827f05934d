/*
 * Callback that receives a page position when a change is reported.
 */
package com.gardevia.android.ui.weiget;

public interface IPageChanged {
	void onChange(int position);
}
