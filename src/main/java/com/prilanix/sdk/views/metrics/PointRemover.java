package com.prilanix.sdk.views.metrics;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

import java.util.ArrayList;
import java.util.List;

class PointRemover extends FeedbackCallback<ResponsePoint> {

    final MetricsFragment fragment;

    PointRemover(MetricsFragment fragment, MessageView messageView) {
        super(messageView);
        this.fragment = fragment;
    }

    @Override
    protected void handleSuccess(ResponsePoint value) {
        removePoints(value);
    }

    /**
     * Deletes every response point stored for the fragment's campaign in a single call.
     * RemoveCallback reloads the metrics once that call succeeds.
     */
    protected void removePoints(ResponsePoint value) {
        List<ResponsePoint> points = DatabaseQueries.getResponsePointsForCampaign(fragment.campaignId);

        List<Long> ids = new ArrayList<>();
        for(ResponsePoint point:points) {
            ids.add(point.getId());
        }

        // The fragment is passed as the MessageView for the delete callback's feedback.
        fragment.getTestCreationManager().assignResponsePoints(new RemoveCallback(this, fragment), fragment.campaignId, ids);
    }

}
