/*
 * Dialog listener that deletes the response point captured at construction once the user confirms,
 * ignoring any entered selections.
 */
package com.prilanix.sdk.views.metrics;

import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.views.shared.dialogs.DialogActionAdapter;

class DeleteMetricDialogCallback extends DialogActionAdapter {
    final MetricsFragment fragment;
    final ResponsePoint point;

    DeleteMetricDialogCallback(MetricsFragment fragment, ResponsePoint point) {
        this.fragment = fragment;
        this.point = point;
    }

    @Override
    public void confirmSelection(String... selections) {
        fragment.deleteMetric(point);
    }
}
