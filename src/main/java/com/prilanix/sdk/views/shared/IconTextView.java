package com.prilanix.sdk.views.shared;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text view that passes itself to IconFont.apply as soon as it is constructed.
 */
public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
        initialize();
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    @TargetApi(21)
    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize();
    }

    /**
     * Called from every constructor, so the font is set whether the view is built in code or
     * inflated from XML with any style arguments.
     */
    private void initialize() {
        IconFont.apply(this);
    }
}
