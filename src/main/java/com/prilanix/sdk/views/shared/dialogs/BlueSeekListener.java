/*
 * Seek bar handler that sets the blue channel of the picker's current color to the bar value,
 * keeping alpha, red and green.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.graphics.Color;

class BlueSeekListener extends ColorPickerView.SeekBarChangeListener {
    final ColorPickerView view;

    BlueSeekListener(ColorPickerView view) {
        // view.super() supplies the enclosing picker, which the base needs because it is an inner
        // class of ColorPickerView.
        view.super();
        this.view = view;
    }

    @Override
    protected void onChannelChanged(int value) {
        int updated = Color.argb(Color.alpha(view.currentColor), Color.red(view.currentColor), Color.green(view.currentColor), value);
        view.updateColor(updated);
    }
}
