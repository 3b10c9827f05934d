/*
 * Base list adapter that gives every row the same SwipeLockable and item listener. getView is
 * final: it asks the subclass for a DeletableItemLayout and binds it, which also resets a recycled
 * row to closed.
 */
package com.prilanix.sdk.views.shared.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SwipeableBaseAdapter<T> extends BaseAdapter {

    private final SwipeLockable swipeLock;
    private DeletableItemLayout.ItemListener<T> listener;

    public SwipeableBaseAdapter(SwipeLockable swipeLock, DeletableItemLayout.ItemListener<T> listener) {
        this.swipeLock = swipeLock;
        this.listener = listener;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DeletableItemLayout<T> v = createItemLayout(position, convertView, parent);
        v.bind(swipeLock, listener);
        return v;
    }

    protected abstract DeletableItemLayout<T> createItemLayout(int position, View convertView, ViewGroup parent);

    /**
     * Narrowed to T so subclasses return typed items.
     */
    @Override
    abstract public T getItem(int position);
}
