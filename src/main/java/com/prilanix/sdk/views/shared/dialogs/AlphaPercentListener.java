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
        int alpha = (value * 255) / 100;
        // Integer division truncates: 50 percent gives 12750 / 100 = 127, and 100 percent gives
        // 255.
        int updated = Color.argb(alpha, Color.red(view.currentColor), Color.green(view.currentColor), Color.blue(view.currentColor));

        view.updateColor(updated);
    }
}
