/*
 * Receives the fetched variation groups for the fragment's campaign and hands them to the fragment
 * for display. A failure is shown as an empty list rather than leaving the progress view up.
 */
package com.prilanix.sdk.views.variations;

import com.prilanix.sdk.MessageView;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.shared.a.FeedbackCallback;

import java.util.List;

class LoadGroupsCallback extends FeedbackCallback<List<VariationGroup>> {
  final VariationGroupsFragment fragment;

  LoadGroupsCallback(VariationGroupsFragment fragment, MessageView messageView) {
    super(messageView);
    this.fragment = fragment;
  }

  protected void handleGroups(List<VariationGroup> variationGroups) {
    VariationGroupsFragment.showGroups(fragment, variationGroups);
  }

  @Override
  protected void handleError(Exception exception) {
    // Passing null lets showGroups swap in an empty list, hide the progress bar and show the empty
    // view.
    VariationGroupsFragment.showGroups(fragment, null);
  }

  @Override
  protected void handleSuccess(List<VariationGroup> groups) {
    this.handleGroups(groups);
  }
}
