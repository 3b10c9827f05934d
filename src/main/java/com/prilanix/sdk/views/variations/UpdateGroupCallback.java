/*
 * Handles the fetch made when a group is picked for editing: on success it marks the editor
 * session for a restart, drops its widget views, then shows the fetched group.
 */
package com.prilanix.sdk.views.variations;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.EditorSession;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class UpdateGroupCallback extends FeedbackCallback<VariationGroup> {
  final VariationGroupsFragment fragment;

  UpdateGroupCallback(VariationGroupsFragment fragment, MessageView messageView) {
    super(messageView);
    this.fragment = fragment;
  }

  protected void onUpdateSuccess(VariationGroup variationGroup) {
    // These session calls come before showVariationGroup, so the session is already reset when the
    // group is shown.
    EditorSession.setPendingRestart(true);
    EditorSession.clearWidgetViews();
    fragment.showVariationGroup(variationGroup);
  }

  @Override
  protected void handleSuccess(VariationGroup variationGroup) {
    this.onUpdateSuccess(variationGroup);
  }
}
