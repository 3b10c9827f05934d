/*
 * Runnable that carries an exception and delivers it to MainThreadCallback.onMainThreadError when
 * the Handler runs it.
 */
package com.prilanix.sdk.views.shared.a;

class ErrorRunnable implements Runnable {
    final MainThreadCallback owner;
    final Exception error;
    ErrorRunnable(MainThreadCallback owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.onMainThreadError(error);
    }
}
