/*
 * Action menu for the position editor whose only behavior change is that consumesTouch reports
 * false. The owning PositionEditorView is kept in editorView.
 */
package com.prilanix.sdk.views.position_editor;

import android.view.View;

import com.prilanix.sdk.views.menu.ActionMenu;

class PositionEditorMenu extends ActionMenu {

    final PositionEditorView editorView;

    PositionEditorMenu(PositionEditorView view, View parent, ActionListener listener, boolean locked) {
        super(parent, listener, locked);
        this.editorView = view;
    }

    @Override
    public boolean consumesTouch() {
        return false;
    }
}
