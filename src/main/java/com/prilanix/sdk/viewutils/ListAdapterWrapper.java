/*
 * Lets list views accept the adapter wrapper by adding the ListAdapter methods. They answer from
 * the delegate when it is a ListAdapter and otherwise report every item as disabled.
 */
package com.prilanix.sdk.viewutils;

import android.widget.Adapter;
import android.widget.ListAdapter;

/**
 * ListAdapter wrapper using base AdapterWrapper.
 */
public class ListAdapterWrapper extends AdapterWrapper implements ListAdapter {

    public ListAdapterWrapper(Adapter adapter) {
        super(adapter);
    }

    @Override
    public boolean areAllItemsEnabled() {
        Adapter adapter = getDelegate();
        return (adapter instanceof ListAdapter) ?
                ((ListAdapter)adapter).areAllItemsEnabled() : false;
    }

    @Override
    public boolean isEnabled(int i) {
        Adapter adapter = getDelegate();
        return (adapter instanceof ListAdapter) ?
                ((ListAdapter)adapter).isEnabled(i) : false;
    }
}
