/*
 * Feedback callback for a variation-group request; on success it casts the result to
 * VariationGroup and passes it to the onGroupChanged hook, which is empty here and meant to be
 * overridden.
 */
package com.prilanix.sdk.views.menu;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class VariationGroupCallback extends FeedbackCallback {
    final MenuOverlay overlay;

    VariationGroupCallback(MenuOverlay overlay, MessageView caller) {
        super(caller);
        this.overlay = overlay;
    }

    @Override
    protected void handleSuccess(Object result) {
        // A result of any other type fails the cast with a ClassCastException; null passes
        // through.
        onGroupChanged((VariationGroup) result);
    }

    protected void onGroupChanged(VariationGroup result) {
    }
}
