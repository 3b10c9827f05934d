/*
 * Forwards the first confirmed argument to fragment.createMetric. Any further arguments are
 * dropped, and a call with no arguments does nothing.
 */
package com.prilanix.sdk.views.metrics;

import com.prilanix.sdk.views.shared.dialogs.DialogActionAdapter;

class TagDialogCallback extends DialogActionAdapter {

    final MetricsFragment fragment;

    TagDialogCallback(MetricsFragment fragment) {this.fragment = fragment;}

    @Override
    public void confirmSelection(String... args) {
        if(args.length==0) {
            return;
        }
        fragment.createMetric(args[0]);
    }

}
