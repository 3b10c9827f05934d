/*
 * Receives the response-point list that PreviewAdapter.loadConflicts requests for a selected
 * group's campaign, keeping a reference to that adapter.
 */
package com.prilanix.sdk.views.preview;

import com.prilanix.sdk.clientapi.testcreation.Callback2;
import com.prilanix.sdk.db.models.ResponsePoint;

import java.util.List;

class ResponsePointsCallback extends Callback2<List<ResponsePoint>> {
    final PreviewAdapter adapter;

    ResponsePointsCallback(PreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(List<ResponsePoint> responsePoints) {

    }
}
