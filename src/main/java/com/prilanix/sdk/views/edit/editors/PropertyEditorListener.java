package com.prilanix.sdk.views.edit.editors;

/**
 * Requests raised by an editor panel. Each call passes the panel that raised it.
 */
public interface PropertyEditorListener {
    void onTextRequested(PropertyEditorLayout layout);

    void onPositionRequested(PropertyEditorLayout layout);

    void onRepositionVisuallyRequested(PropertyEditorLayout layout);

    void onBackgroundRequested(PropertyEditorLayout layout);

    void onImageRequested(PropertyEditorLayout layout);

    void onCloseRequested(PropertyEditorLayout layout);
}
