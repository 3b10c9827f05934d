/*
 * Carries a frame from the position editor, already converted to dp with gravity correction
 * applied by PositionEditorView.notifyFrameChanged. It applies that frame to the view ViewFinder
 * reports for the element through ViewElement.applyFrameChanges.
 */
package com.prilanix.sdk.views.position_editor;

import android.view.View;

import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.viewelement.traversal.ViewFinder;

class FrameChangeCallback implements ViewFinder.ViewCallback {

    final PositionEditorOverlay overlay;
    final ViewElement element;
    final int left;
    final int top;
    final int width;
    final int height;

    FrameChangeCallback(PositionEditorOverlay o, ViewElement e, int l, int t, int w, int h){
        overlay = o;
        element = e;
        left = l;
        top = t;
        width = w;
        height = h;
    }

    @Override
    public void onView(View v) {
        element.applyFrameChanges(v, left, top, width, height);
    }

}
