/*
 * Result handler for creating a variation group: on success it reloads the fragment's group list,
 * and the fragment's MessageView goes to the FeedbackCallback base.
 */
package com.prilanix.sdk.views.variations;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

class CreateGroupCallback extends FeedbackCallback<VariationGroup> {
  final VariationGroupsFragment fragment;

  CreateGroupCallback(VariationGroupsFragment fragment, MessageView messageView) {
    super(messageView);
    this.fragment = fragment;
  }

  protected void onCreateSuccess(VariationGroup variationGroup) {
    // The new group is not inserted into the list directly; a full reload shows it.
    fragment.reloadGroups();
  }

  @Override
  protected void handleSuccess(VariationGroup variationGroup) {
    this.onCreateSuccess(variationGroup);
  }
}
