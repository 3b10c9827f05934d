/*
 * Click listener whose doClick forwards each click it receives to the toolbar's onActionClicked;
 * it also keeps the binder that created it.
 */
package com.prilanix.sdk.views.shared;

import android.view.View;

import butterfork.internal.DebouncingOnClickListener;

class ToolbarClickListener extends DebouncingOnClickListener {
    final PrilaNixToolbar$$ViewBinder binder;
    final PrilaNixToolbar toolbar;

    ToolbarClickListener(PrilaNixToolbar$$ViewBinder binder, PrilaNixToolbar target) {
        this.binder = binder;
        this.toolbar = target;
    }

    @Override
    public void doClick(View view) {
        toolbar.onActionClicked();
    }
}
