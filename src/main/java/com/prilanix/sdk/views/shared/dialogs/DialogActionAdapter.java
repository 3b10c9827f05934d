/*
 * Abstract listener whose cancelSelection does nothing, so subclasses need only implement
 * confirmSelection.
 */
package com.prilanix.sdk.views.shared.dialogs;

public abstract class DialogActionAdapter implements DialogActionListener {

    @Override
    public void cancelSelection() {
    }
}
