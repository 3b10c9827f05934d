package com.prilanix.sdk;

import android.app.FragmentManager;

import com.prilanix.sdk.views.shared.BaseFragment;

/**
 * Listens for screen changes in a PrilaNix activity, and notifies the editor so it can change
 * the overlays.
 */
class BackStackListener implements FragmentManager.OnBackStackChangedListener {

    /**
     * The activity whose fragment container decides which screen the editor treats as visible.
     */
    final PrilaNixActivity activity;

    /**
     * @param activity PrilaNix activity whose fragment manager holds the main content fragment.
     */
    BackStackListener(PrilaNixActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs after every back stack change, pops included; the fragment in the container must be a
     * BaseFragment or the cast throws.
     */
    @Override
    public void onBackStackChanged() {
        // The fragment in the container is considered to be the currently visible one.
        BaseFragment fragment = (BaseFragment) activity.getFragmentManager()
                .findFragmentById(R.id.prilanix_fragment_container);
        // An empty container leaves the activity untouched.
        if (fragment != null) {
            activity.configureToolbar(fragment);
        }
    }

}
