/*
 * Ends editing when an ActionMenu's width animation finishes, by calling finishEditing on that
 * menu's action listener.
 */
package com.prilanix.sdk.views.menu;

import android.animation.Animator;

import com.prilanix.sdk.views.shared.AnimationListenerAdapter;

class WidthAnimatorListener extends AnimationListenerAdapter {

    final ActionMenu menu;

    WidthAnimatorListener(ActionMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        menu.listener.finishEditing();
    }


}
