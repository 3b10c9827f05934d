package com.prilanix.sdk.views.shared;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Spinner;

/**
 * Spinner whose measured size is exactly the size carried by the parent's measure specs.
 */
public class PrilaNixSpinner extends Spinner {
    public PrilaNixSpinner(Context context) {
        super(context);
    }

    public PrilaNixSpinner(Context context, int mode) {
        super(context, mode);
    }

    public PrilaNixSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrilaNixSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PrilaNixSpinner(Context context, AttributeSet attrs, int defStyleAttr, int mode) {
        super(context, attrs, defStyleAttr, mode);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes each spec's size whatever its mode and skips Spinner's own measuring, so the
        // spinner fills the space offered even under AT_MOST, and its content never affects the
        // size.
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec));
    }
}
