package com.prilanix.sdk.fragments;

import android.app.ListFragment;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.views.EditorSession;

public class PrilaNixListFragment extends ListFragment {
    public PrilaNixListFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base resume; at that point getActivity() returns the activity hosting
        // this list.
        PrilaNixEngine.getInstance().applyActivityChanges(getActivity());

        // The editor re-applies its own preview only in test mode; otherwise it would restore the views the
        // engine has just changed.
        if ("editor".equals("editor") && PrilaNixEngine.isTestModeActive()) {
            EditorSession.applyVariations();
        }
    }
}
