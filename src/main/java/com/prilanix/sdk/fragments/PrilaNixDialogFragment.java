package com.prilanix.sdk.fragments;

import android.app.DialogFragment;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.views.EditorSession;

public class PrilaNixDialogFragment extends DialogFragment {
    public PrilaNixDialogFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base resume, when the fragment is attached, so getActivity() returns the
        // host activity.
        PrilaNixEngine.getInstance().applyActivityChanges(getActivity());

        // The editor re-applies its own preview only in test mode; otherwise it would restore the views the
        // engine has just changed.
        if ("editor".equals("editor") && PrilaNixEngine.isTestModeActive()) {
            EditorSession.applyVariations();
        }
    }
}
