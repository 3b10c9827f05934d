/*
 * Pairs a title string resource with an editor layout resource. The fields are set only inside
 * this class, by the four static factories, and each factory returns a new instance on every call.
 * PropertyEditorContainerLayout.showEditor reads the title for its header and inflates the layout
 * as a PropertyEditorLayout.
 */
package com.prilanix.sdk.views.edit.editors;

import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;

import com.prilanix.sdk.R;

public class PropertyEditor {
    @StringRes
    private int title;
    @LayoutRes
    private int layout;

    @StringRes
    public int getTitle() {
        return title;
    }

    @LayoutRes
    public int getLayoutRes() {
        return layout;
    }

    /**
     * Any layout used here must have a PropertyEditorLayout as its root, because showEditor casts
     * the inflated view to that type.
     */
    public static PropertyEditor createTextEditor() {
        final PropertyEditor propertyEditor = new PropertyEditor();
        propertyEditor.title = R.string.prilanix_editor_title_text_field;
        propertyEditor.layout = R.layout.prilanix_editor_text_layout;
        return propertyEditor;
    }

    public static PropertyEditor createPositionEditor() {
        final PropertyEditor propertyEditor = new PropertyEditor();
        propertyEditor.title = R.string.prilanix_editor_title_position;
        propertyEditor.layout = R.layout.prilanix_editor_position_layout;
        return propertyEditor;
    }

    public static PropertyEditor createBackgroundEditor() {
        final PropertyEditor propertyEditor = new PropertyEditor();
        propertyEditor.title = R.string.prilanix_editor_background;
        propertyEditor.layout = R.layout.prilanix_editor_background_layout;
        return propertyEditor;
    }

    public static PropertyEditor createImageEditor() {
        final PropertyEditor propertyEditor = new PropertyEditor();
        propertyEditor.title = R.string.prilanix_editor_title_imageview_field;
        propertyEditor.layout = R.layout.prilanix_editor_image_layout;
        return propertyEditor;
    }
}
