package com.prilanix.sdk.views.shared.dialogs;

import android.graphics.Color;

/**
 * Its seek value is a percentage, unlike the other channel listeners, which take 0-255 values.
 */
class AlphaPercentListener extends ColorPickerView.SeekBarChangeListener {
    final ColorPickerView view;

    AlphaPercentListener(ColorPickerView view) {
        view.super();
        this.view = view;
    }

    @Override
    protected void onChannelChanged(int value) {
        // Convert the percentage to a 0-255 alpha value
        int alpha = Math.round(value * 255 / 100f);
        // Rounded, so the percent reads back unchanged: 50 percent gives 128, and 100 percent
        // gives 255.
        int updated = Color.argb(alpha, Color.red(view.currentColor), Color.green(view.currentColor), Color.blue(view.currentColor));

        view.updateColor(updated);
    }
}
