/*
 * Runnable that holds a result and delivers it to MainThreadCallback.onMainThreadSuccess when the
 * Handler runs it.
 */
package com.prilanix.sdk.views.shared.a;

class SuccessRunnable implements Runnable {
    final MainThreadCallback owner;
    final Object value;
    SuccessRunnable(MainThreadCallback owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.onMainThreadSuccess(value);
    }
}
