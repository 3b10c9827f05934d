/*
 * Result handler for removing a variation group from the campaign; on success it reloads the list
 * whatever the Boolean result holds.
 */
package com.prilanix.sdk.views.variations;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class DeleteGroupCallback extends FeedbackCallback<Boolean> {
  final VariationGroupsFragment fragment;

  DeleteGroupCallback(VariationGroupsFragment fragment, MessageView messageView) {
    super(messageView);
    this.fragment = fragment;
  }

  protected void onDeleteSuccess(Boolean deleted) {
    fragment.reloadGroups();
  }

  @Override
  protected void handleSuccess(Boolean deleted) {
    this.onDeleteSuccess(deleted);
  }
}
