package com.prilanix.sdk.views.shared;

import android.animation.Animator;

/**
 * Resets the progress view when its animation is cancelled.
 */
class ProgressAnimationListener extends AnimationListenerAdapter {
    final ProgressView progressView;

    ProgressAnimationListener(ProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        // Zero makes onDraw skip the highlight, leaving only the colored segments.
        progressView.setInterpolator(0);
    }
}
