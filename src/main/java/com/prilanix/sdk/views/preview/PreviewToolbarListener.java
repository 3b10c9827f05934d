/*
 * Handles the preview toolbar: navigation acts as a back press on the host activity, and the
 * action button clears the adapter's selection.
 */
package com.prilanix.sdk.views.preview;

import android.app.Activity;

import com.prilanix.sdk.views.shared.PrilaNixToolbar;

class PreviewToolbarListener implements PrilaNixToolbar.ToolbarListener {

    final PreviewFragment fragment;

    PreviewToolbarListener(PreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNavigate() {
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, so a late tap does nothing.
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onAction() {
        fragment.adapter.clearSelection();
        // Runs after the clear so the done button matches the selection as it now stands.
        fragment.doneButton.setEnabled(fragment.hasSelectedGroups());
    }
}
