/*
 * Turns the confirmed create dialog into a create request, using the first entered text as the
 * group description.
 */
package com.prilanix.sdk.views.variations;

import com.prilanix.sdk.views.shared.dialogs.DialogActionAdapter;

class CreateGroupDialogListener extends DialogActionAdapter {
  final VariationGroupsFragment fragment;

  CreateGroupDialogListener(VariationGroupsFragment fragment) {
    super();
    this.fragment = fragment;
  }

  @Override
  public void confirmSelection(String... edits) {
    // With no inputs nothing is created, and inputs past the first are dropped.
    if (edits.length != 0) {
      VariationGroupsFragment.createGroup(fragment, edits[0]);
    }
  }
}
