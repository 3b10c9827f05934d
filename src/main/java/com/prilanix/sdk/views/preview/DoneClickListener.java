/*
 * Runs PreviewFragment.runPreviewSelection when the done button wired by
 * PreviewFragment$$ViewBinder is clicked, with rapid repeat clicks filtered by the debouncing base
 * class.
 */
package com.prilanix.sdk.views.preview;

import android.view.View;

import butterfork.internal.DebouncingOnClickListener;

class DoneClickListener extends DebouncingOnClickListener {
    final PreviewFragment$$ViewBinder binder;
    final PreviewFragment fragment;

    DoneClickListener(PreviewFragment$$ViewBinder binder, PreviewFragment fragment) {
        this.binder = binder;
        this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
        fragment.runPreviewSelection();
    }
}
