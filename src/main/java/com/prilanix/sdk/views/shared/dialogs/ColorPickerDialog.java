/*
 * Wraps a color picker view in an AlertDialog fragment and relays its confirm and cancel actions.
 * newInstance stores the starting color in the fragment arguments and sets the outside listener.
 * onCreateDialog reads the color back, builds the picker, registers this fragment as its action
 * listener and applies the color. Each confirm or cancel goes to the outside listener, when one is
 * set, and then dismisses the dialog.
 */
package com.prilanix.sdk.views.shared.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

/**
 * {@link DialogFragment} that launches a {@link ColorPickerView} and returns color picking events.
 */
public class ColorPickerDialog extends DialogFragment implements DialogActionListener {
    private final static String dialogTag = "color_picker_dialog";
    private final static String colorKey = "color";

    public static ColorPickerDialog newInstance(int originalColorHexValue, DialogActionListener listener) {
        ColorPickerDialog dialog = new ColorPickerDialog();

        Bundle args = new Bundle();
        // Stored boxed as an Integer; onCreateDialog reads it back with getInt under the same key.
        args.putSerializable(colorKey, originalColorHexValue);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int hexColor = getArguments().getInt(colorKey);

        ColorPickerView pickerView = ColorPickerView.create(getActivity());
        // The fragment takes the picker's actions itself so that it can dismiss after forwarding
        // them.
        pickerView.setOnActionListener(this);

        Dialog dialog = new AlertDialog.Builder(getActivity())
                .setView(pickerView)
                .create();

        pickerView.setColor(hexColor);
        return dialog;
    }

    private DialogActionListener listener;

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void confirmSelection(String... args) {
        if(listener != null)
            listener.confirmSelection(args);
        // Dismissal runs whether or not a listener is set, so confirming always closes the dialog.
        ColorPickerDialog.this.dismiss();
    }

    @Override
    public void cancelSelection() {
        if(listener != null)
            listener.cancelSelection();
        ColorPickerDialog.this.dismiss();
    }

    public void showDialog(FragmentManager fm) {
        ColorPickerDialog.this.show(fm, dialogTag);
    }
}
