/*
 * Feedback callback for a metric rename; on success it casts the result to ResponsePoint and
 * reloads the whole list from the server.
 */
package com.prilanix.sdk.views.metrics;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class RenameCompleteCallback extends FeedbackCallback {

    final MetricsFragment fragment;

    RenameCompleteCallback(MetricsFragment fragment, MessageView messageView) {
        super(messageView);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(Object result) {
        onMetricChanged((ResponsePoint) result);
    }

    protected void onMetricChanged(ResponsePoint metric) {
        // The returned metric is not used; the list is refetched instead.
        fragment.loadMetrics();
    }
}
