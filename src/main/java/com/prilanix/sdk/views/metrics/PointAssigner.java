package com.prilanix.sdk.views.metrics;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

import java.util.ArrayList;
import java.util.List;

class PointAssigner extends FeedbackCallback<ResponsePoint> {

    final MetricsFragment fragment;

    PointAssigner(MetricsFragment fragment, MessageView messageView) {
        super(messageView);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(ResponsePoint value) {
        assignPoints(value);
    }

    /**
     * Once a response point is created, assigns every response point stored for the fragment's
     * campaign, the new one included, in a single call. AssignCallback reloads the metrics once
     * that call succeeds.
     */
    protected void assignPoints(ResponsePoint value) {
        List<ResponsePoint> points = DatabaseQueries.getResponsePointsForCampaign(fragment.campaignId);

        List<Long> ids = new ArrayList<>();
        for(ResponsePoint point:points) {
            ids.add(point.getId());
        }

        // The fragment is passed as the MessageView for the assign callback's feedback.
        fragment.getTestCreationManager().assignResponsePoints(new AssignCallback(this, fragment), fragment.campaignId, ids);
    }

}
