/*
 * Delivers the loaded response points to MetricsFragment.showMetrics on success. On any error it
 * calls showMetrics with null, so the fragment treats a null list as the failure case.
 */
package com.prilanix.sdk.views.metrics;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

import java.util.List;

class PointsLoadCallback extends FeedbackCallback<List<ResponsePoint>> {

    final MetricsFragment fragment;

    PointsLoadCallback(MetricsFragment fragment, MessageView messageView) {
        super(messageView);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(List<ResponsePoint> responsePoints) {
        updatePoints(responsePoints);
    }

    protected void updatePoints(List<ResponsePoint> responsePoints) {
        fragment.showMetrics(responsePoints);
    }

    @Override
    protected void handleError(Exception ex) {
        fragment.showMetrics(null);
    }
}
