package com.prilanix.sdk.fragments;

import android.support.v4.app.DialogFragment;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.views.EditorSession;

public class PrilaNixSupportDialogFragment extends DialogFragment {
    public PrilaNixSupportDialogFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Follows super.onResume(), so the dialog fragment is attached and getActivity() returns
        // its host activity.
        PrilaNixEngine.getInstance().applyActivityChanges(getActivity());

        // The editor re-applies its own preview only in test mode; otherwise it would restore the views the
        // engine has just changed.
        if ("editor".equals("editor") && PrilaNixEngine.isTestModeActive()) {
            EditorSession.applyVariations();
        }
    }
}
