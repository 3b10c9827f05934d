/*
 * Wraps an AdapterView's adapter so that each row view from getView gets the variations for that
 * view's scope, with the row index in the widget id. wrapAdapterView installs a spinner, list or
 * plain wrapper once. On later calls it finds the existing wrapper and only refreshes its scope.
 * Every other Adapter method forwards to the delegate unchanged.
 */
package com.prilanix.sdk.viewutils;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsSpinner;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.db.models.WidgetView;

import java.util.Map;

public class AdapterWrapper implements Adapter {

    protected static final Logger LOG = new Logger(AdapterWrapper.class);

    /**
     * Actual adapter used by the view.
     */
    protected Adapter delegate;

    /**
     * Holds the scope and the widget changes selected for it; a new selection takes effect on the
     * next getView.
     */
    protected ViewTreeApplier applier = new ViewTreeApplier();

    public AdapterWrapper(Adapter delegate) {
        this.delegate = delegate;
    }

    /**
     * The scope is the id generated for the AdapterView itself, so only widget keys starting with
     * it are kept. List views redraw their rows through invalidateViews, so getView runs again;
     * other adapter views are only invalidated.
     */
    public void applyVariations(AdapterView spinner, Map<String, WidgetView> views) {
        String scope = ObjectIdGenerator.generateId(spinner);
        applier.setScope(scope, views);
        if (spinner instanceof AbsListView) {
            ((AbsListView)spinner).invalidateViews();
        } else {
            spinner.invalidate();
        }
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {
        delegate.registerDataSetObserver(dataSetObserver);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {
        delegate.unregisterDataSetObserver(dataSetObserver);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public Object getItem(int i) {
        return delegate.getItem(i);
    }

    @Override
    public long getItemId(int i) {
        return delegate.getItemId(i);
    }

    @Override
    public boolean hasStableIds() {
        return delegate.hasStableIds();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The delegate builds or recycles the row first, and the changes are applied afterward so
        // they override what the delegate bound.
        View child = delegate.getView(i, view, viewGroup);
        applier.applyToTree(child, i);
        return child;
    }

    @Override
    public int getItemViewType(int i) {
        return delegate.getItemViewType(i);
    }

    @Override
    public int getViewTypeCount() {
        return delegate.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return delegate.isEmpty();
    }

    public static void wrapAdapterView(AdapterView view, Map<String, WidgetView> views) {
        Adapter adapter = view.getAdapter();

        if (adapter != null) {
            // Reusing the installed wrapper keeps repeated calls from wrapping a wrapper.
            if (adapter instanceof AdapterWrapper) {
                ((AdapterWrapper)adapter).applyVariations(view, views);
            } else {
                AdapterWrapper adapterWrapper;
                if (view instanceof AbsSpinner) {
                    adapterWrapper = new SpinnerAdapterWrapper(adapter);
                } else if (view instanceof AbsListView) {
                    adapterWrapper = new ListAdapterWrapper(adapter);
                } else {
                    adapterWrapper = new AdapterWrapper(adapter);
                }
                // Variations are applied after installing; if setAdapter throws
                // ClassCastException, the view keeps its original adapter.
                setWrappedAdapter(view, adapterWrapper);
                adapterWrapper.applyVariations(view, views);
            }
        }
    }

    private static void setWrappedAdapter(AdapterView view, AdapterWrapper wrapper) {
        try {
            view.setAdapter(wrapper);
        } catch (ClassCastException e) {
            // The view did not accept the wrapper; keep its adapter and ignore it.
            LOG.d(e.getMessage());
        }
    }

    public Adapter getDelegate() {
        return delegate;
    }
}
