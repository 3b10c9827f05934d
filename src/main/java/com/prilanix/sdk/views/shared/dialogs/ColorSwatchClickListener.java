/*
 * Click handler that copies a tapped swatch's solid background color into the color picker.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

class ColorSwatchClickListener implements View.OnClickListener {
    final ColorPickerView view;
    ColorSwatchClickListener(ColorPickerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        // The parameter shadows the field: view here is the tapped swatch, while this.view is the
        // picker.
        Drawable background = view.getBackground();

        // Any other kind of background is ignored and leaves the picker unchanged.
        if(background instanceof ColorDrawable) {
            int color = ((ColorDrawable)background).getColor();
            this.view.setColor(color);
        }
    }
}
