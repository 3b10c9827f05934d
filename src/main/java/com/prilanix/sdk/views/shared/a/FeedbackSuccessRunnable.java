/*
 * Runnable that hides the owner's message view and then passes the untyped value to handleSuccess.
 * The raw FeedbackCallback type lets it accept an Object.
 */
package com.prilanix.sdk.views.shared.a;

class FeedbackSuccessRunnable implements Runnable {
    final FeedbackCallback owner;
    final Object value;
    FeedbackSuccessRunnable(FeedbackCallback owner, Object value) {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run() {
        owner.callbackFeedback.hideMessage();
        owner.handleSuccess(value);
    }
}
