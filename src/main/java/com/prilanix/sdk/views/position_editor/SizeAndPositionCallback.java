/*
 * Seeds the overlay's PositionEditorView frame from the view ViewFinder reports for the editing
 * element. If several views are reported, the last one reported sets the frame.
 */
package com.prilanix.sdk.views.position_editor;

import android.view.View;

import com.prilanix.sdk.viewelement.traversal.ViewFinder;

class SizeAndPositionCallback implements ViewFinder.ViewCallback {

    final PositionEditorOverlay overlay;

    SizeAndPositionCallback(PositionEditorOverlay overlay){
        this.overlay = overlay;
    }

    @Override
    public void onView(View v) {
        overlay.positionView.setSizeAndPosition(v);
    }

}
