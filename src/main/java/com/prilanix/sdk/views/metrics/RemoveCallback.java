package com.prilanix.sdk.views.metrics;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class RemoveCallback extends FeedbackCallback<Boolean> {

    final PointRemover parent;

    RemoveCallback(PointRemover parent, MessageView view) {
        super(view);
        this.parent = parent;
    }

    @Override
    protected void handleSuccess(Boolean value) {
        onRemoveComplete(value);
    }

    /**
     * A successful callback reloads the metrics through the parent remover, whatever the Boolean
     * result.
     */
    protected void onRemoveComplete(Boolean value) {
        parent.fragment.loadMetrics();
    }

}
