/*
 * Feedback callback for a metric deletion; on success it reloads the fragment's whole metric list,
 * whatever Boolean the server returned.
 */
package com.prilanix.sdk.views.metrics;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class DeleteCompleteCallback extends FeedbackCallback {
    final MetricsFragment fragment;

    DeleteCompleteCallback(MetricsFragment fragment, MessageView messageView) {
        super(messageView);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Object result) {
        onMetricDeleted((Boolean) result);
    }

    protected void onMetricDeleted(Boolean result) {
        // Reloading rather than removing locally keeps the list in step with the server.
        fragment.loadMetrics();
    }
}
