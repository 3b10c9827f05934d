package com.prilanix.sdk.fragments;

import android.app.Fragment;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.views.EditorSession;

public class PrilaNixFragment extends Fragment {
    public PrilaNixFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called after super.onResume(), so the fragment is attached and the engine gets the
        // hosting activity.
        PrilaNixEngine.getInstance().applyActivityChanges(getActivity());

        // The editor re-applies its own preview only in test mode; otherwise it would restore the views the
        // engine has just changed.
        if ("editor".equals("editor") && PrilaNixEngine.isTestModeActive()) {
            EditorSession.applyVariations();
        }
    }
}
