/*
 * Base class for the views that showEditor places in the container. It holds the listener that
 * subclasses call to request further editing. It also gives subclasses a refreshFields hook that
 * reloads their inputs from the edited element.
 */
package com.prilanix.sdk.views.edit.editors;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class PropertyEditorLayout extends LinearLayout {
    /**
     * Null until setPropertyEditorListener is called, which happens only after inflation finishes.
     */
    private PropertyEditorListener propertyEditorListener;

    public PropertyEditorLayout(Context context) {
        super(context);
    }

    public PropertyEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PropertyEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PropertyEditorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setPropertyEditorListener(PropertyEditorListener propertyEditorListener) {
        this.propertyEditorListener = propertyEditorListener;
    }

    /**
     * Subclasses call this when a control needs the host to act. It returns null if no listener
     * has been set.
     */
    protected PropertyEditorListener getPropertyEditorListener() {
        return propertyEditorListener;
    }

    /**
     * Does nothing by default. PositionPropertyEditorLayout overrides it to reload its four fields
     * and calls it from onFinishInflate.
     */
    public void refreshFields() {
    }
}
