package com.prilanix.sdk.fragments;

import android.support.v4.app.Fragment;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.views.EditorSession;

public class PrilaNixSupportFragment extends Fragment {
    public PrilaNixSupportFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the support base class resumes, the fragment is attached and getActivity() returns
        // the hosting activity.
        PrilaNixEngine.getInstance().applyActivityChanges(getActivity());

        // The editor re-applies its own preview only in test mode; otherwise it would restore the views the
        // engine has just changed.
        if ("editor".equals("editor") && PrilaNixEngine.isTestModeActive()) {
            EditorSession.applyVariations();
        }
    }
}
