/*
 * Animation listener that, when the menu's opening animation ends, marks the control as closed,
 * resets its angle factor to 0 and asks the control's listener to refresh.
 */
package com.prilanix.sdk.views.menu;

import android.animation.Animator;

import com.prilanix.sdk.views.shared.AnimationListenerAdapter;

class MenuOpenListener extends AnimationListenerAdapter {
    final MenuControl control;

    MenuOpenListener(MenuControl control) {
        this.control = control;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        control.closed = true;
        control.angleInterpolator = 0.0F;
        control.listener.refresh();
    }
}
