/*
 * Dialog listener that renames the captured response point to the first entered text when the user
 * confirms.
 */
package com.prilanix.sdk.views.metrics;

import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.views.shared.dialogs.DialogActionAdapter;

class RenameMetricDialogCallback extends DialogActionAdapter {
    final MetricsFragment fragment;
    final ResponsePoint point;

    RenameMetricDialogCallback(MetricsFragment fragment, ResponsePoint point) {
        this.fragment = fragment;
        this.point = point;
    }

    @Override
    public void confirmSelection(String... selections) {
        // With no entries nothing happens; with {"Signup"} the point is renamed to "Signup", and
        // any extra entries are ignored.
        if (selections.length != 0) {
            fragment.renameMetric(point, selections[0]);
        }
    }
}
