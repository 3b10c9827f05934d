package com.prilanix.sdk.views.shared;

import android.view.View;

import butterfork.internal.DebouncingOnClickListener;

/**
 * Click listener for the toolbar's navigation icon that forwards the clicks its debouncing base
 * class lets through to the toolbar's onNavigationIconClicked.
 */
class NavigationClickListener extends DebouncingOnClickListener {
    final PrilaNixToolbar$$ViewBinder binder;
    final PrilaNixToolbar toolbar;

    NavigationClickListener(PrilaNixToolbar$$ViewBinder viewBinder, PrilaNixToolbar toolbar) {
        binder = viewBinder;
        this.toolbar = toolbar;
    }

    @Override
    public void doClick(View view) {
        toolbar.onNavigationIconClicked();
    }
}
