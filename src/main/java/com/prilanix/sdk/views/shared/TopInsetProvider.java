package com.prilanix.sdk.views.shared;

import android.content.Context;

/**
 * Height of the status bar in pixels, 0 when the platform does not give one.
 */
public class TopInsetProvider {
    public int getTopInset(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
