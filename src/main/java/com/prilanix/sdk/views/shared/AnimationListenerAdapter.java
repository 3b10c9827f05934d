package com.prilanix.sdk.views.shared;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener with empty callbacks; subclasses override only what they need.
 */
public abstract class AnimationListenerAdapter extends AnimatorListenerAdapter {
}
