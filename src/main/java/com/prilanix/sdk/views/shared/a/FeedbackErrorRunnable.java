/*
 * Runnable that hides the owner's message, shows the mapped error string and then calls
 * handleError, so overrides run after the message appears.
 */
package com.prilanix.sdk.views.shared.a;

class FeedbackErrorRunnable implements Runnable {
    final FeedbackCallback owner;
    final Exception error;
    FeedbackErrorRunnable(FeedbackCallback owner, Exception error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public void run() {
        owner.callbackFeedback.hideMessage();
        owner.callbackFeedback.showMessageResource(owner.getErrorMessage(error));
        owner.handleError(error);
    }
}
