package com.prilanix.sdk.views.shared;

import android.content.Context;
import android.os.Build;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * Resolves dimension, string and color resources through the context of the view it was built
 * from.
 */
public class ResourceResolver {
    private Context context;

    public ResourceResolver(View view) {
        this.context = view.getContext();
    }

    public int getDimensionPx(@DimenRes int resId) {
        // getDimensionPixelOffset truncates, so 10.5 px becomes 10.
        return context.getResources().getDimensionPixelOffset(resId);
    }

    public String getString(@StringRes int stringRes) {
        return context.getString(stringRes);
    }

    public int getColor(@ColorRes int colorRes) {
        // Context.getColor exists from API 23 (M) onward, so older devices go through
        // ContextCompat.
        return Build.VERSION.SDK_INT>=Build.VERSION_CODES.M ?
                context.getColor(colorRes) : ContextCompat.getColor(context, colorRes);
    }
}
