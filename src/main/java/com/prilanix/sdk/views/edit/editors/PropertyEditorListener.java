/*
 * Callbacks an editor layout uses to ask its host for further editing, each passing the requesting
 * layout. PositionPropertyEditorLayout calls onPositionRequested from its reposition button.
 */
package com.prilanix.sdk.views.edit.editors;

public interface PropertyEditorListener {
    void onEditText(PropertyEditorLayout layout);

    void onEditHint(PropertyEditorLayout layout);

    void onEditTextColor(PropertyEditorLayout layout);

    void onColorEditRequested(PropertyEditorLayout layout);

    void onImageEditRequested(PropertyEditorLayout layout);

    void onPositionRequested(PropertyEditorLayout layout);
}
