/*
 * Handles the editor's cancel dialog: confirming discards the cached edits and returns to the menu
 * with test mode on, and declining resumes editing the group.
 */
package com.prilanix.sdk.views;

import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.edit.EditorCache;
import com.prilanix.sdk.views.shared.dialogs.DialogActionListener;

class EditCancelListener implements DialogActionListener {
  final OverlayPresenter presenter;
  final VariationGroup group;

  EditCancelListener(OverlayPresenter presenter, VariationGroup group) {
    this.presenter = presenter;
    this.group = group;
  }

  @Override
  public void confirmSelection(String... params) {
    // revert every cached change and re-apply the preview group
    while (EditorCache.canUndo()) {
      EditorCache.undo();
      // Re-applies the preview group after each undo step, so the views match the cache at every
      // step; with nothing to undo, nothing is re-applied.
      EditorSession.startEditing();
    }

    PrilaNixEngine.setPreviewModeActive(false);
    PrilaNixEngine.setTestModeActive(true);

    presenter.showMenu();
  }

  @Override
  public void cancelSelection() {
    presenter.resumeEditing(group);
  }
}
