package com.prilanix.sdk.fonts;

import android.content.Context;

/**
 * Loads the asset fonts when run; posted to a Handler by FontManager.
 */
final class FontLoadTask implements Runnable {
    final Context context;

    FontLoadTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        FontManager.loadAssetFonts(context);
    }

}
