/*
 * Editor panel that shows and changes the text color, text, font, text size and hint of the
 * element being edited. After inflation it binds its views, fills the font spinner from
 * FontManager's names, and then copies the element's values into the widgets through
 * refreshFields. Choosing a font or a size writes straight back to the element. Clicks on the
 * text, hint and color rows go to the property editor listener. A click on the font row opens the
 * spinner.
 */
package com.prilanix.sdk.views.edit.editors;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.R;
import com.prilanix.sdk.fonts.FontManager;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.edit.EditorCache;

/**
 * Editor panel for the text properties of the element held by EditorCache. Every read and write
 * goes through EditorCache.getEditingElement(), so an element must be current before this view is
 * inflated.
 */
public class TextPropertyEditorLayout extends PropertyEditorLayout {

    @Bind("prilanix_property_text_color")
    protected View colorPicker;

    @Bind("prilanix_property_text_value")
    protected TextView textView;

    @Bind("prilanix_property_text_font_value")
    protected Spinner textFontView;

    @Bind("prilanix_property_text_size_value")
    protected InlineSpinnerView textSizeView;

    @Bind("prilanix_property_hint_value")
    protected TextView hintView;

    @Bind("prilanix_property_hint_container")
    protected View hintContainer;

    /**
     * The adapter is created in onFinishInflate, and refreshFields uses it to turn the element's
     * font name into a spinner position. For that reason, refreshFields must not run before the
     * adapter exists.
     */
    FontListAdapter adapter;

    public TextPropertyEditorLayout(final Context context) {
        super(context);
    }

    public TextPropertyEditorLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public TextPropertyEditorLayout(final Context context, final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TextPropertyEditorLayout(final Context context, final AttributeSet attrs,
            final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first, because everything below and everything in refreshFields
        // dereferences the bound fields.
        ButterFork.bind(this);


        adapter = new FontListAdapter(getContext(), R.id.prilanix_fontname, FontManager.getFontNames());
        textFontView.setAdapter(adapter);
        textFontView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
            {
                // The item is cast to String and written to whichever element EditorCache holds at
                // that moment. A setSelection call in refreshFields can also reach this listener
                // and write the same name back.
                String fontname = (String) adapter.getItem(position);
                EditorCache.getEditingElement().setFontName(fontname);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent)
            {

            }
        });

        // This runs last because it needs both the bound views and the adapter built above.
        refreshFields();
    }

    @OnClick("prilanix_property_text_container")
    protected void onTextPropertyClick() {
        // Editing the text is left to the listener, which receives this layout as the editor that
        // asked.
        getPropertyEditorListener().onEditText(this);
    }

    @OnClick("prilanix_property_hint_container")
    protected void onHintPropertyClick() {
        getPropertyEditorListener().onEditHint(this);
    }

    @OnClick("prilanix_property_text_color_container")
    protected void onTextColorClick() {
        getPropertyEditorListener().onEditTextColor(this);
    }

    @OnClick("prilanix_property_text_font_container")
    protected void onTextFontClick()
    {
        // The whole font row acts as a trigger that opens the spinner, as if the spinner itself
        // had been tapped.
        textFontView.performClick();
    }


    @Override
    public void refreshFields() {
        // The element is read once, and the size listener below closes over this instance. A later
        // size change therefore writes to the element that was current at the last refresh.
        final ViewElement element = EditorCache.getEditingElement();

        colorPicker.setBackgroundColor(element.getTextColor());

        textView.setText(element.getText());

        textFontView.setSelection(adapter.getPosition(element.getFontName()));

        textSizeView.setValue(element.getTextSize());
        // Each refresh replaces the previous size listener instead of adding a second one.
        textSizeView.setOnValueChangeListener(new InlineSpinnerView.OnValueChangeListener()
        {
            @Override
            public void onValueChanged(int value)
            {
                element.setTextSize(value);
            }
        });



        // Without a hint the whole row is hidden, and hintView keeps whatever text it showed
        // before.
        if (element.hasTextHint()) {
            hintContainer.setVisibility(View.VISIBLE);
            hintView.setText(element.getTextHint());
        } else {
            hintContainer.setVisibility(View.GONE);
        }
    }
}
