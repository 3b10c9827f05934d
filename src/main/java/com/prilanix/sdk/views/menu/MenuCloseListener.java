/*
 * Animation listener that, when the menu's size animation ends, resets the control's size factor
 * to 1.0, recomputes its centre and requests a redraw. It writes the MenuControl's package-visible
 * fields directly.
 */
package com.prilanix.sdk.views.menu;

import android.animation.Animator;

import com.prilanix.sdk.views.shared.AnimationListenerAdapter;

class MenuCloseListener extends AnimationListenerAdapter {
    final MenuControl control;

    MenuCloseListener(MenuControl control) {
        this.control = control;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        control.sizeInterpolator = 1.0F;
        control.updateCenter();
        control.invalidateMenu();
    }
}
