/*
 * Hosts a PositionEditorView and serves as its PositionChangeListener, turning each editor
 * callback into EditorCache and EditorSession steps. Undo (onReset), redo (onConfirm), a committed
 * drag (onRevert) and refreshEditor all end by finding the editing element's views. Those views go
 * to SizeAndPositionCallback, which re-seeds the editor's frame. Live drag steps go to
 * FrameChangeCallback instead, which applies the new frame to the found views. onApply and onClose
 * hand control back to the view controller through restartEditor.
 */
package com.prilanix.sdk.views.position_editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.viewelement.traversal.ViewFinder;
import com.prilanix.sdk.views.EditorSession;
import com.prilanix.sdk.views.OverlayActions;
import com.prilanix.sdk.views.edit.EditorCache;
import com.prilanix.sdk.views.shared.BaseOverlayView;

@SuppressLint("ViewConstructor")
public class PositionEditorOverlay extends BaseOverlayView implements PositionEditorView.PositionChangeListener {

    final PositionEditorView positionView;

    public PositionEditorOverlay(Context context, @NonNull OverlayActions viewController) {
        super(context, viewController);

        positionView = new PositionEditorView(context);
        addView(positionView);
        // PositionEditorView calls this listener on every drag step and menu action, so it is
        // registered here during construction.
        positionView.setOnChangeListener(this);
    }

    public void refreshEditor() {
        EditorSession.startEditing();
        refreshViews();
    }

    @Override
    public void onApply() {
        EditorCache.saveSnapshot();
        getViewController().restartEditor();
    }

    @Override
    public void onClose() {
        getViewController().restartEditor();
    }

    /**
     * Called after a drag is committed to the element. The new size and position are saved as a
     * snapshot before the frame is re-synced from the views.
     */
    @Override
    public void onRevert() {
        EditorCache.saveSnapshot();
        EditorSession.startEditing();
        refreshViews();
    }

    @Override
    public void onFrameChanged(int left, int top, int width, int height) {
        ViewElement element = EditorCache.getEditingElement();
        ViewFinder.findElementViews(getContext(), element, new FrameChangeCallback(this, element, left, top, width, height));
    }

    @Override
    public void onConfirm() {
        EditorCache.redo();
        EditorSession.startEditing();
        refreshViews();
    }

    @Override
    public void onReset() {
        EditorCache.undo();
        EditorSession.startEditing();
        refreshViews();
    }

    @Override
    public boolean isApplyEnabled() {
        return EditorCache.canRedo();
    }

    @Override
    public boolean isRevertEnabled() {
        return EditorCache.canUndo();
    }

    /**
     * Re-reads the editing element from EditorCache on each call, so after undo or redo the frame
     * follows whichever element state is current.
     */
    private void refreshViews() {
        ViewElement element = EditorCache.getEditingElement();

        ViewFinder.findElementViews(getContext(), element, new SizeAndPositionCallback(this));
    }
}
