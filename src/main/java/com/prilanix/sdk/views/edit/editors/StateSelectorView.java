/*
 * Lets the user pick one ViewElement.EditState from four toggle buttons that act like a radio
 * group. Every constructor inflates the button row into this view, and onFinishInflate binds the
 * buttons. setValue alone checks the matching button and disables it, without notifying. A click
 * sets the value and then passes it to the registered listener.
 */
package com.prilanix.sdk.views.edit.editors;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.R;
import com.prilanix.sdk.viewelement.ViewElement;

public class StateSelectorView extends LinearLayout {
    /**
     * Null until setValue or a click sets it, and this is what notifyValueChanged reports.
     */
    private ViewElement.EditState value;
    @Bind("prilanix_state_normal")
    protected ToggleButton stateNormal;
    @Bind("prilanix_state_focused")
    protected ToggleButton stateFocused;
    @Bind("prilanix_state_pressed")
    protected ToggleButton statePressed;
    @Bind("prilanix_state_inactive")
    protected ToggleButton stateInactive;
    private OnValueChangeListener onValueChangeListener;

    public StateSelectorView(Context context) {
        super(context);
        initView(context);
    }

    public StateSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StateSelectorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public StateSelectorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        // attachToRoot is true, so the layout's children become direct children of this view.
        LayoutInflater.from(context).inflate(R.layout.prilanix_state_selector_layout, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The buttons are only usable after this runs, since setValue dereferences all four of
        // them.
        ButterFork.bind(this);
    }

    public void setValue(ViewElement.EditState value) {
        this.value = value;

        // Exactly one button ends up checked for a non-null value, and none for null. This
        // overrides the toggle a ToggleButton applies to itself when it is clicked.
        stateNormal.setChecked(value == ViewElement.EditState.NORMAL);
        stateFocused.setChecked(value == ViewElement.EditState.FOCUSED);
        statePressed.setChecked(value == ViewElement.EditState.PRESSED);
        stateInactive.setChecked(value == ViewElement.EditState.INACTIVE);

        // The checked button is disabled so it cannot be clicked off, leaving no state selected.
        // For example, with PRESSED, statePressed is checked and disabled while the other three
        // are unchecked and enabled.
        stateNormal.setEnabled(value != ViewElement.EditState.NORMAL);
        stateFocused.setEnabled(value != ViewElement.EditState.FOCUSED);
        statePressed.setEnabled(value != ViewElement.EditState.PRESSED);
        stateInactive.setEnabled(value != ViewElement.EditState.INACTIVE);
    }

    @OnClick("prilanix_state_normal")
    protected void normalClicked() {
        setValue(ViewElement.EditState.NORMAL);
        // setValue runs first because notifyValueChanged reports the stored field, which must
        // already hold the new state.
        notifyValueChanged();
    }

    @OnClick("prilanix_state_focused")
    protected void focusClicked() {
        setValue(ViewElement.EditState.FOCUSED);
        notifyValueChanged();
    }

    @OnClick("prilanix_state_pressed")
    protected void pressedClicked() {
        setValue(ViewElement.EditState.PRESSED);
        notifyValueChanged();
    }

    @OnClick("prilanix_state_inactive")
    protected void inactiveClicked() {
        setValue(ViewElement.EditState.INACTIVE);
        notifyValueChanged();
    }

    private void notifyValueChanged() {
        // With no listener set, a click still updates the buttons and is simply not reported.
        if (onValueChangeListener != null) {
            onValueChangeListener.onValueChanged(value);
        }
    }

    /**
     * Keeps a single listener; a new one replaces the old, and passing null stops notifications.
     */
    public void setOnValueChangeListener(OnValueChangeListener onValueChangeListener) {
        this.onValueChangeListener = onValueChangeListener;
    }

    public interface OnValueChangeListener {
        void onValueChanged(ViewElement.EditState value);
    }
}
