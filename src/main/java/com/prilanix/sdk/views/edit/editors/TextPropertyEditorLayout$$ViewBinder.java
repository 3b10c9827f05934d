/*
 * Binds the view fields of a TextPropertyEditorLayout by resource id and connects four container
 * rows to its click handlers. Each lookup goes through findRequiredView, and the description
 * string names the field or method that needed the view. Typed fields also go through castView,
 * which checks the view's type against the field. The hint container is both stored in a field and
 * given a listener. The text, color and font containers only get listeners. unbind later clears
 * the stored fields but leaves the listeners attached to the views.
 */
package com.prilanix.sdk.views.edit.editors;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import butterfork.ButterFork;
import butterfork.internal.DebouncingOnClickListener;

import com.prilanix.sdk.R;

public class TextPropertyEditorLayout$$ViewBinder<T extends TextPropertyEditorLayout> implements ButterFork.ViewBinder<T>
{
    @Override
    public void bind(ButterFork.Finder finder, final T target, Object source)
    {
        target.colorPicker = (View)finder.findRequiredView(source, R.id.prilanix_property_text_color, "field \'colorPicker\'");
        // The view is first required to exist and is then cast to the field's type, with the same
        // id and field name used in both calls.
        target.textView = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.prilanix_property_text_value, "field \'textView\'"), R.id.prilanix_property_text_value, "field \'textView\'");
        target.textFontView = (Spinner)finder.castView((View)finder.findRequiredView(source, R.id.prilanix_property_text_font_value, "field \'textFontView\'"), R.id.prilanix_property_text_font_value, "field \'textFontView\'");
        target.textSizeView = (InlineSpinnerView)finder.castView((View)finder.findRequiredView(source, R.id.prilanix_property_text_size_value, "field \'textSizeView\'"), R.id.prilanix_property_text_size_value, "field \'textSizeView\'");
        target.hintView = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.prilanix_property_hint_value, "field \'hintView\'"), R.id.prilanix_property_hint_value, "field \'hintView\'");
        // A single lookup serves both the hintContainer field and its click handler, so the
        // description names both of them.
        View view = (View)finder.findRequiredView(source, R.id.prilanix_property_hint_container, "field \'hintContainer\' and method \'onHintPropertyClick\'");
        (target.hintContainer = view).setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                // doClick is the method the DebouncingOnClickListener base calls for a click. It
                // reaches the handler through the final target captured from bind.
                target.onHintPropertyClick();
            }
        });


        // This container has no field on the layout, so the view is used only to attach the
        // listener and then the local variable is reused.
        view = (View)finder.findRequiredView(source, R.id.prilanix_property_text_container, "method \'onTextPropertyClick\'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onTextPropertyClick();
            }
        });


        view = (View)finder.findRequiredView(source, R.id.prilanix_property_text_color_container, "method \'onTextColorClick\'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onTextColorClick();
            }
        });


        view = (View)finder.findRequiredView(source, R.id.prilanix_property_text_font_container, "method \'onTextFontClick\'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            public void doClick(View p0)
            {
                target.onTextFontClick();
            }
        });
    }

    /**
     * Only the six field references are cleared here. The click listeners set in bind stay on the
     * views.
     */
    @Override
    public void unbind(T target)
    {
        target.colorPicker = null;
        target.textView = null;
        target.textFontView = null;
        target.textSizeView = null;
        target.hintView = null;
        target.hintContainer = null;
    }
}
