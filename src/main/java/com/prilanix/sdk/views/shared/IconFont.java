package com.prilanix.sdk.views.shared;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * The editor's icon typeface, loaded once from the assets (kept out of assets/fonts, which holds
 * the user-selectable fonts).
 */
public class IconFont {
    private static final String ASSET = "prilanix/prilanix_icons.ttf";
    private static Typeface typeface;

    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), ASSET);
        }
        return typeface;
    }

    public static void apply(TextView textView) {
        textView.setTypeface(getTypeface(textView.getContext()));
    }
}
