/*
 * A LinearLayout dialog body with a title, description, optional input field and two buttons,
 * filled from a DialogConfig. create inflates the layout, onFinishInflate binds the children, and
 * applyConfig fills them, hiding any part whose text is absent. The positive button is enabled
 * only while the input is hidden or not empty, rechecked on each text change and after
 * applyConfig. Clicks go to the action listener; with none set, both buttons do nothing.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;
import butterfork.OnTextChanged;

import com.prilanix.sdk.R;

public class PrilaNixDialogView extends LinearLayout {

    @Bind("prilanix_dialog_title")
    TextView titleView;
    @Bind("prilanix_dialog_description")
    TextView descriptionView;
    @Bind("prilanix_dialog_negative_button")
    Button negativeButton;
    @Bind("prilanix_dialog_positive_button")
    Button positiveButton;
    @Bind("prilanix_dialog_input_text")
    EditText inputText;

    /**
     * Null until setOnActionListener is called; both click handlers check for it.
     */
    private DialogActionListener actionListener;

    /**
     * The layout root must be a PrilaNixDialogView for this cast to hold.
     */
    @SuppressLint("InflateParams")
    public static PrilaNixDialogView create(Context context) {
        // Inflated with no parent, so the returned root is not attached anywhere.
        return (PrilaNixDialogView) LayoutInflater.from(context).inflate(R.layout.prilanix_dialog_layout, null);
    }

    public PrilaNixDialogView(Context context) {
        super(context);
    }

    public PrilaNixDialogView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PrilaNixDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PrilaNixDialogView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits for inflation to finish so the child views exist; every bound field is
        // null before this.
        ButterFork.bind(this);
    }

    /**
     * Must run after binding, since every field it touches is filled by ButterFork.bind.
     */
    public void applyConfig(DialogConfig config) {
        applyTextResource(titleView, config.getTitleRes());

        // A message string takes precedence over the message resource.
        if(config.getMessage() != null)
            applyText(descriptionView, config.getMessage());
        else
            applyTextResource(descriptionView, config.getMessageRes());

        applyTextResource(positiveButton, config.getPositiveButtonRes());
        applyTextResource(negativeButton, config.getNegativeButtonRes());
        // The neutral-button resource serves as the input hint and the subtitle as prefilled text;
        // with neither, the input is hidden.
        applyInputText(inputText, config.getNeutralButtonRes(), config.getSubtitle());

        // The input-type value is used as a maximum line count, so 4 makes the field multi-line
        // with up to four lines.
        configureMultiline(inputText, config.getInputType());

        // Refresh the positive button state for the current input
        onInputTextChange(inputText.getText());
    }

    private void applyInputText(EditText editText, int hintRes, String contentSuggestion) {
        // Only both being absent hides the field; either one alone shows it.
        if(hintRes == 0 && contentSuggestion == null)
            editText.setVisibility(GONE);
        else {
            editText.setVisibility(VISIBLE);

            if(hintRes != 0)
                editText.setHint(hintRes);
            if(contentSuggestion != null)
                editText.setText(contentSuggestion);
        }
    }

    private void applyTextResource(TextView textView, int stringRes) {
        // Zero means no resource, so the view is hidden instead of given text.
        if(stringRes == 0)
            textView.setVisibility(GONE);
        else {
            textView.setVisibility(VISIBLE);
            textView.setText(stringRes);
        }
    }

    private void applyText(TextView textView, String text) {
        if(text == null)
            textView.setVisibility(GONE);
        else {
            textView.setVisibility(VISIBLE);
            textView.setText(text);
        }
    }

    private void configureMultiline(EditText view, int maxLines) {
        // A value of 1 or less leaves the field's input type and line limits unchanged.
        if(view != null && maxLines > 1) {
            int inputType = view.getInputType();
            // OR keeps the existing input class and flags and only adds the multi-line flag.
            inputType |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;

            view.setInputType(inputType);
            view.setMinLines(1);
            view.setMaxLines(maxLines);
            view.setVerticalScrollBarEnabled(true);
        }
    }

    public void setOnActionListener(DialogActionListener dialogActionListener) {
        this.actionListener = dialogActionListener;
    }

    @OnTextChanged("prilanix_dialog_input_text")
    public void onInputTextChange(CharSequence text) {
        // A hidden input imposes no requirement, so the button stays enabled.
        if(inputText.getVisibility() == View.GONE) {
            // Enable positive
            positiveButton.setEnabled(true);
        }
        else if(text.length() > 0) {
            positiveButton.setEnabled(true);
        }
        else {
            positiveButton.setEnabled(false);
        }
    }

    @OnClick("prilanix_dialog_positive_button")
    public void onPositiveClick() {
        if(actionListener != null) {
            // The text is read even when the input is hidden, so the listener then gets whatever
            // the field holds.
            String input = inputText.getText().toString();

            actionListener.confirmSelection(input);
        }
    }

    @OnClick("prilanix_dialog_negative_button")
    public void onNegativeClick() {
        if(actionListener != null)
            actionListener.cancelSelection();
    }
}
