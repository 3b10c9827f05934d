/*
 * Edits the background color and its alpha for the element held in EditorCache. It shows a color
 * swatch, an alpha slider with a numeric label and, for elements with button state, a selector for
 * the state being edited. The slider works on a 0 to 100 scale while the element stores alpha as a
 * 0 to 255 byte, so values pass through toSliderValue and toAlphaByte in each direction. Dragging
 * only updates the label; the element is written when the touch ends, and refreshFields then
 * re-reads it so the swatch, slider and label show what was stored.
 */
package com.prilanix.sdk.views.edit.editors;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.edit.EditorCache;

/**
 * View Editor property layout
 */
public class BackgroundPropertyEditorLayout extends PropertyEditorLayout implements SeekBar.OnSeekBarChangeListener,
        StateSelectorView.OnValueChangeListener
{
    private static final int ALPHA_BYTE_MAX = 255;
    private static final int ALPHA_SLIDER_MAX = 100;
    /**
     * Alpha sits in the top byte of an ARGB int, hence the 24-bit shift and a mask that keeps only
     * the RGB bytes.
     */
    private static final int ALPHA_BIT_SHIFT = 24;
    private static final int NO_ALPHA_MASK = 0x00FFFFFF;

    @Bind("prilanix_property_color")
    View colorPicker;

    @Bind("prilanix_property_alpha")
    SeekBar alpha;

    @Bind("prilanix_property_alpha_value")
    TextView alphaValue;

    @Bind("prilanix_state_selector")
    protected StateSelectorView stateSelector;

    private ViewElement.EditState selectorState = ViewElement.EditState.NORMAL;

    public BackgroundPropertyEditorLayout(Context context)
    {
        super(context);
    }


    public BackgroundPropertyEditorLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }


    public BackgroundPropertyEditorLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BackgroundPropertyEditorLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
    }


    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();

        ButterFork.bind(this);
        alpha.setOnSeekBarChangeListener(this);

        stateSelector.setOnValueChangeListener(this);

        // The editing element must already be in EditorCache when this layout inflates, because it
        // is dereferenced here without a null check.
        ViewElement viewElement = EditorCache.getEditingElement();
        stateSelector.setVisibility(viewElement.hasButtonState() ? VISIBLE : GONE);

        refreshFields();
    }


    @OnClick("prilanix_property_color_container")
    public void onColorClick()
    {
        getPropertyEditorListener().onColorEditRequested(this);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Fires on every slider move, including setProgress from refreshFields, so the label
        // follows the thumb without touching the element.
        alphaValue.setText(String.valueOf(progress));
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
    }


    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // Rounded: 50 becomes 128, which reads back as 50.
        int alphaByte = toAlphaByte(seekBar.getProgress());

        ViewElement viewElement = EditorCache.getEditingElement();
        if (viewElement.hasButtonState())
        {
            // Apply the new alpha to the color of the current button state, or to the background color if unset
            int originalColor = viewElement.getBackgroundColor();
            Integer editStateColor = viewElement.getColorForCurrentButtonEditState();
            int newColor = editStateColor != null ? editStateColor.intValue() : originalColor;
            // Keeps the RGB bytes and replaces the alpha: 0xFF336699 with alphaByte 0x80 gives
            // 0x80336699.
            newColor = (newColor & NO_ALPHA_MASK) | (alphaByte << ALPHA_BIT_SHIFT);
            viewElement.setColorForCurrentButtonEditState(newColor);
        } else
        {
            // Without button state the alpha is stored apart from the background color, and
            // getCurrentColor merges the two.
            viewElement.setAlpha(alphaByte);
        }

        // Re-reading the element shows the stored value.
        refreshFields();
    }


    private int toSliderValue(int alphaByte)
    {
        // 255 maps to 100, 128 to 50 and 3 to 1.
        return Math.round(alphaByte * ALPHA_SLIDER_MAX / (float) ALPHA_BYTE_MAX);
    }


    private int toAlphaByte(int alphaValue)
    {
        // The product is taken in int before the float division, and the largest, 100 * 255 =
        // 25500, cannot overflow; 1 gives 2.55, which rounds to 3.
        return Math.round(alphaValue * ALPHA_BYTE_MAX / (float) ALPHA_SLIDER_MAX);
    }


    @Override
    public void refreshFields()
    {
        int color = getCurrentColor();
        colorPicker.setBackgroundColor(color);
        // The local alpha shadows the SeekBar field, which is why the slider is reached through
        // this.alpha.
        int alpha = Color.alpha(color);
        int alphaIndicator = toSliderValue(alpha);
        this.alpha.setProgress(alphaIndicator);
        alphaValue.setText(String.valueOf(alphaIndicator));
    }


    @Override
    public void onValueChanged(ViewElement.EditState editState)
    {
        // Switching the state changes which stored color getCurrentColor reads, so the fields are
        // refreshed for the newly chosen state.
        EditorCache.getEditingElement().setCurrentButtonEditState(editState);
        refreshFields();
    }


    private int getCurrentColor()
    {
        ViewElement viewElement = EditorCache.getEditingElement();
        int color;
        if (viewElement.hasButtonState())
        {
            Integer editStateColor = viewElement.getColorForCurrentButtonEditState();
            color = editStateColor != null ? editStateColor.intValue() : viewElement.getBackgroundColor();
        } else
        {
            int originalAlpha = viewElement.getAlpha();
            // For example, stored alpha 128 and background 0xFF112233 give 0x80112233; the
            // background's own alpha byte is discarded.
            color = (originalAlpha << ALPHA_BIT_SHIFT) | (viewElement.getBackgroundColor() & NO_ALPHA_MASK);
        }
        return color;
    }
}
