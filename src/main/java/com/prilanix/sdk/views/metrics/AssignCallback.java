package com.prilanix.sdk.views.metrics;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class AssignCallback extends FeedbackCallback<Boolean> {

    final PointAssigner parent;

    AssignCallback(PointAssigner parent, MessageView view) {
        super(view);
        this.parent = parent;
    }

    @Override
    protected void handleSuccess(Boolean value) {
        onAssignComplete(value);
    }

    /**
     * A successful callback reloads the metrics through the parent assigner, whatever the Boolean
     * result.
     */
    protected void onAssignComplete(Boolean value) {
        parent.fragment.loadMetrics();
    }

}
