/*
 * Spinner form of AdapterWrapper: each drop-down row comes from the wrapped adapter, which must be
 * a SpinnerAdapter or the cast throws, and goes through the inherited applier with its position.
 */
package com.prilanix.sdk.viewutils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.SpinnerAdapter;

public class SpinnerAdapterWrapper extends AdapterWrapper implements SpinnerAdapter {

    public SpinnerAdapterWrapper(Adapter delegate) {
        super(delegate);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = ((SpinnerAdapter)this.delegate).getDropDownView(position, convertView, parent);
        applier.applyToTree(dropDownView, position);
        return dropDownView;
    }
}
