/*
 * Dialog listener that, once the user confirms the delete dialog, asks the fragment to remove the
 * one variation group it was created for.
 */
package com.prilanix.sdk.views.variations;

import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.shared.dialogs.DialogActionAdapter;

class ConfirmDeleteListener extends DialogActionAdapter {
  final VariationGroupsFragment fragment;

  final VariationGroup group;

  ConfirmDeleteListener(VariationGroupsFragment fragment, VariationGroup group) {
    super();
    this.fragment = fragment;
    this.group = group;
  }

  @Override
  public void confirmSelection(String... inputs) {
    // Any inputs typed into the dialog are ignored.
    VariationGroupsFragment.deleteGroup(fragment, group);
  }
}
