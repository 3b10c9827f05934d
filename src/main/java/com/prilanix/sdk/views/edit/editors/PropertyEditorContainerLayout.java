/*
 * Shows one property editor at a time under a title. onFinishInflate binds the title and host
 * views and caches an inflater. showEditor then replaces whatever editor the host holds with a
 * freshly inflated one and hands it the listener. showEditor depends on onFinishInflate having
 * run, because it uses both bound fields and the cached inflater.
 */
package com.prilanix.sdk.views.edit.editors;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class PropertyEditorContainerLayout extends LinearLayout {
    @Bind("prilanix_property_title")
    TextView propertyEditorTitle;

    @Bind("prilanix_property_editor_container")
    FrameLayout propertyEditorContainer;

    private LayoutInflater layoutInflater;

    public PropertyEditorContainerLayout(Context context) {
        super(context);
    }

    public PropertyEditorContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PropertyEditorContainerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PropertyEditorContainerLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Inflates the container with attachToRoot false, so the parent supplies the layout params but
     * the caller must add the returned view itself.
     */
    public static View inflateContainer(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return inflater.inflate(R.layout.prilanix_editor_container_layout, parent, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterFork.bind(this);
        // Cached for showEditor, which inflates a new editor on every call.
        layoutInflater = LayoutInflater.from(getContext());
    }

    public void showEditor(PropertyEditor propertyEditor, PropertyEditorListener propertyEditorListener) {
        propertyEditorTitle.setText(propertyEditor.getTitle());

        // Clearing the host first keeps exactly one editor inside it.
        propertyEditorContainer.removeAllViews();
        // The view is inflated against the host for layout params but not attached. The cast
        // throws if the layout's root is not a PropertyEditorLayout.
        PropertyEditorLayout view = (PropertyEditorLayout) layoutInflater.inflate(propertyEditor.getLayoutRes(), propertyEditorContainer, false);
        // The listener is set only after inflate returns, so an editor's own onFinishInflate runs
        // with no listener yet.
        view.setPropertyEditorListener(propertyEditorListener);
        propertyEditorContainer.addView(view);
    }
}
