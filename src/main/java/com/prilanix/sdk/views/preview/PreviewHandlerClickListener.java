/*
 * Passes a click, after the debouncing in its superclass, to the given PreviewGroupLayout's
 * onClickHandler.
 */
package com.prilanix.sdk.views.preview;

import android.view.View;

import butterfork.internal.DebouncingOnClickListener;

class PreviewHandlerClickListener extends DebouncingOnClickListener {

    final PreviewGroupLayout$$ViewBinder binder;
    final PreviewGroupLayout layout;

    /**
     * Both references are fixed at construction, so each instance serves one layout.
     */
    PreviewHandlerClickListener(PreviewGroupLayout$$ViewBinder binder, PreviewGroupLayout layout) {
        this.binder = binder;
        this.layout = layout;
    }

    @Override
    public void doClick(View view) {
        layout.onClickHandler();
    }
}
