/*
 * A horizontal integer stepper that inflates its own label and plus/minus buttons into itself and
 * binds them at construction, so it works whether it is created in code or from XML. The count
 * lives in value. The buttons change it by one, update the label and then tell the single
 * registered listener, while a call to setValue from outside updates value and label without
 * notifying.
 */
package com.prilanix.sdk.views.edit.editors;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.R;

public class InlineSpinnerView extends LinearLayout
{
    @Bind("prilanix_spinner_value")
    TextView valueView;

    /**
     * Starts at 0, but the label keeps its inflated text until setValue is first called.
     */
    private int value;

    private OnValueChangeListener onValueChangeListener;


    public InlineSpinnerView(Context context)
    {
        super(context);
        initView(context);
    }


    public InlineSpinnerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }


    public InlineSpinnerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InlineSpinnerView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        initView(context);
    }


    private void initView(Context context)
    {
        setOrientation(HORIZONTAL);
        // With attachToRoot set to true, the inflated children become direct content of this
        // layout, which ButterFork.bind then searches.
        LayoutInflater.from(context).inflate(R.layout.prilanix_inline_spinner_layout, this, true);
        ButterFork.bind(this);
    }


    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // The views are already bound in initView; binding again here, when this view is inflated
        // from XML, only rebinds the same children.
        ButterFork.bind(this);
    }


    public void setValue(int value)
    {
        this.value = value;
        valueView.setText(String.valueOf(value));
    }


    @OnClick("prilanix_spinner_increment")
    public void onIncrement()
    {
        value++;
        setValue(value);
        notifyValueChanged();
    }

    @OnClick("prilanix_spinner_decrement")
    public void onDecrement()
    {
        // Neither button applies a bound, so the count can go below zero.
        value--;
        setValue(value);
        notifyValueChanged();
    }


    private void notifyValueChanged()
    {
        // The listener is optional: with none set, changes show only in the label. Setting a new
        // listener replaces the previous one.
        if (onValueChangeListener != null)
        {
            onValueChangeListener.onValueChanged(value);
        }
    }


    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener)
    {
        this.onValueChangeListener = onValueChangeListener;
    }

    public interface OnValueChangeListener
    {
        void onValueChanged(int newValue);
    }

}
