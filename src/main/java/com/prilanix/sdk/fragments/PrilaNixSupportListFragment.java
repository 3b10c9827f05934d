package com.prilanix.sdk.fragments;

import android.support.v4.app.ListFragment;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.views.EditorSession;

public class PrilaNixSupportListFragment extends ListFragment {
    public PrilaNixSupportListFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs once the support list fragment has resumed and is attached, so getActivity()
        // returns the host.
        PrilaNixEngine.getInstance().applyActivityChanges(getActivity());

        // The editor re-applies its own preview only in test mode; otherwise it would restore the views the
        // engine has just changed.
        if ("editor".equals("editor") && PrilaNixEngine.isTestModeActive()) {
            EditorSession.applyVariations();
        }
    }
}
