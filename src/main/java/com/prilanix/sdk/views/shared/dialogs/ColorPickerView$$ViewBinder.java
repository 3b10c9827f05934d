/*
 * ButterFork binder that wires a ColorPickerView to its inflated layout. bind looks up each view
 * by resource id and stores it in the target field of the matching name. It also attaches
 * listeners for the hex field's editor action and for the dialog's positive and negative buttons.
 * unbind clears the same twelve fields that bind fills. The description strings passed with each
 * lookup name the field or method that the view serves.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.view.View;
import android.widget.TextView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class ColorPickerView$$ViewBinder<T extends ColorPickerView> implements ButterFork.ViewBinder<T> {
    @Override
    public void bind(ButterFork.Finder finder, final T target, Object source) {
        View view;
        // Every lookup here is required, so the layout must contain all of these ids. Each view is
        // first found by id and then cast into its field.
        view = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_red, "field 'redSeekBar'");
        target.redSeekBar = finder.castView(view, R.id.prilanix_color_picker_red, "field 'redSeekBar'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_green, "field 'greenSeekBar'");
        target.greenSeekBar = finder.castView(view, R.id.prilanix_color_picker_green, "field 'greenSeekBar'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_blue, "field 'blueSeekBar'");
        target.blueSeekBar = finder.castView(view, R.id.prilanix_color_picker_blue, "field 'blueSeekBar'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_alpha, "field 'alphaSeekBar'");
        target.alphaSeekBar = finder.castView(view, R.id.prilanix_color_picker_alpha, "field 'alphaSeekBar'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_red_value, "field 'redValue'");
        target.redValue = finder.castView(view, R.id.prilanix_color_picker_red_value, "field 'redValue'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_green_value, "field 'greenValue'");
        target.greenValue = finder.castView(view, R.id.prilanix_color_picker_green_value, "field 'greenValue'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_blue_value, "field 'blueValue'");
        target.blueValue = finder.castView(view, R.id.prilanix_color_picker_blue_value, "field 'blueValue'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_alpha_value, "field 'alphaValue'");
        target.alphaValue = finder.castView(view, R.id.prilanix_color_picker_alpha_value, "field 'alphaValue'");
        // colorView is declared as a plain View, so it is assigned straight from the lookup with
        // no separate cast step.
        target.colorView = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_value, "field 'colorView'");
        // The hex field both fills hexColorView and receives the editor action listener, so its
        // lookup description names the field and the method together.
        view = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_hex_value, "field 'hexColorView' and method 'onEditorAction'");
        target.hexColorView = finder.castView(view, R.id.prilanix_color_picker_hex_value, "field 'hexColorView'");
        ((TextView) view).setOnEditorActionListener(new ColorPickerEditorActionListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_recent_colors, "field 'recentColors'");
        target.recentColors = finder.castView(view, R.id.prilanix_color_picker_recent_colors, "field 'recentColors'");
        view = (View) finder.findRequiredView(source, R.id.prilanix_color_picker_recent_colors_container, "field 'recentColorContainer'");
        target.recentColorContainer = finder.castView(view, R.id.prilanix_color_picker_recent_colors_container, "field 'recentColorContainer'");
        // The two dialog buttons are looked up only to attach the click listeners that serve
        // onPositiveClick and onNegativeClick. No field keeps them.
        view = (View) finder.findRequiredView(source, R.id.prilanix_dialog_positive_button, "method 'onPositiveClick'");
        view.setOnClickListener(new ColorPickerPositiveListener(this, target));
        view = (View) finder.findRequiredView(source, R.id.prilanix_dialog_negative_button, "method 'onNegativeClick'");
        view.setOnClickListener(new ColorPickerNegativeListener(this, target));
    }

    /**
     * Nulls the twelve field references that bind set, so after unbinding the target holds no
     * views from this layout.
     */
    @Override
    public void unbind(T target) {
        target.redSeekBar = null;
        target.greenSeekBar = null;
        target.blueSeekBar = null;
        target.alphaSeekBar = null;
        target.redValue = null;
        target.greenValue = null;
        target.blueValue = null;
        target.alphaValue = null;
        target.colorView = null;
        target.hexColorView = null;
        target.recentColors = null;
        target.recentColorContainer = null;
    }
}
