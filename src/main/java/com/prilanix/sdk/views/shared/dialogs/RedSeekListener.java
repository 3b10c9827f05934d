/*
 * Seek bar handler that sets the red channel of the picker's current color to the bar value,
 * keeping alpha, green and blue.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.graphics.Color;

class RedSeekListener extends ColorPickerView.SeekBarChangeListener {
    final ColorPickerView view;

    RedSeekListener(ColorPickerView view) {
        // view.super() supplies the enclosing picker, which the base needs because it is an inner
        // class of ColorPickerView.
        view.super();
        this.view = view;
    }

    @Override
    protected void onChannelChanged(int value) {
        int updated = Color.argb(Color.alpha(view.currentColor), value, Color.green(view.currentColor), Color.blue(view.currentColor));
        view.updateColor(updated);
    }
}
