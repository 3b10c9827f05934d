/*
 * Edits the position and size of the element that EditorCache currently holds, through four
 * integer text fields. It can also ask the listener to start visual repositioning. After inflation
 * the fields are bound and filled from the element. Any later edit is parsed and written back to
 * the element at once. Both directions fetch the element from EditorCache on every call, so they
 * act on whichever element is current at that moment.
 */
package com.prilanix.sdk.views.edit.editors;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;
import butterfork.OnTextChanged;

import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.edit.EditorCache;

public class PositionPropertyEditorLayout extends PropertyEditorLayout {
    @Bind("prilanix_property_left")
    TextView leftView;
    @Bind("prilanix_property_top")
    TextView topView;
    @Bind("prilanix_property_width")
    TextView widthView;
    @Bind("prilanix_property_height")
    TextView heightView;

    @Bind("prilanix_property_reposition_visually")
    View visualEditorButtonView;

    // Set while the fields are filled from the element so the text listeners don't write back.
    private boolean avoidChangePropagation;

    public PositionPropertyEditorLayout(Context context) {
        super(context);
    }

    public PositionPropertyEditorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PositionPropertyEditorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public PositionPropertyEditorLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come before refreshFields, which dereferences the bound TextViews.
        ButterFork.bind(this);

        refreshFields();
    }

    @OnClick("prilanix_property_reposition_visually")
    public void onClick() {
        // Passes this layout so the listener knows which editor made the request.
        getPropertyEditorListener().onPositionRequested(this);
    }

    @Override
    public void refreshFields() {
        ViewElement viewElement = getViewElement();
        // Each setText below fires the text watchers. With the flag set, for example, loading a
        // width of 120 writes "120" into widthView without calling setWidth(120) back on the
        // element.
        avoidChangePropagation = true;
        leftView.setText(String.valueOf(viewElement.getTranslationX()));
        topView.setText(String.valueOf(viewElement.getTranslationY()));
        widthView.setText(String.valueOf(viewElement.getWidth()));
        heightView.setText(String.valueOf(viewElement.getHeight()));
        avoidChangePropagation = false;
    }

    @OnTextChanged("prilanix_property_left")
    public void onLeftChanged(CharSequence s) {
        // Skipped while refreshFields is filling the fields. Otherwise the parsed value goes
        // straight to the element.
        if (!avoidChangePropagation) {
            getViewElement().setTranslationX(parseValue(s));
        }
    }

    @OnTextChanged("prilanix_property_top")
    public void onTopChanged(CharSequence s) {
        if (!avoidChangePropagation) {
            getViewElement().setTranslationY(parseValue(s));
        }
    }

    @OnTextChanged("prilanix_property_width")
    public void onWidthChanged(CharSequence s) {
        if (!avoidChangePropagation) {
            getViewElement().setWidth(parseValue(s));
        }
    }

    @OnTextChanged("prilanix_property_height")
    public void onHeightChanged(CharSequence s) {
        if (!avoidChangePropagation) {
            getViewElement().setHeight(parseValue(s));
        }
    }

    /**
     * Not cached: every read and write asks EditorCache again.
     */
    private ViewElement getViewElement() {
        return EditorCache.getEditingElement();
    }

    // Empty or unparsable input counts as 0.
    private int parseValue(CharSequence charSequence) {
        // Worked cases: "42" gives 42, "-5" gives -5, "" gives 0 without parsing, and "4a" or
        // "3000000000" throw inside Integer.valueOf and give 0.
        int value = 0;
        // Testing the length first keeps empty text, such as a cleared field, out of the parser.
        if (charSequence.length() > 0) {
            try {
                value = Integer.valueOf(charSequence.toString());
            } catch (Exception e) {
                value = 0;
            }
        }
        return value;
    }
}
