/*
 * Sets the layout's opened flag to the animation's target state on end or cancel, so a cancelled
 * opening still marks the row open.
 */
package com.prilanix.sdk.views.shared.list;

import android.animation.Animator;

import com.prilanix.sdk.views.shared.AnimationListenerAdapter;

class SwipeAnimationListener extends AnimationListenerAdapter
{
    final DeletableItemLayout layout;
    final boolean opened;

    SwipeAnimationListener(DeletableItemLayout layout, boolean opened) {
        this.layout = layout;
        this.opened = opened;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.opened = opened;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        layout.opened = opened;
    }
}
