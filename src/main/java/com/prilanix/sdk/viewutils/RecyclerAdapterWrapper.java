package com.prilanix.sdk.viewutils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.db.models.WidgetView;

import java.util.List;
import java.util.Map;

/**
 * Adapter wrapper to integrate with RecyclerView API.
 *
 * @param <VH> ViewHolder
 */
public class RecyclerAdapterWrapper<VH extends RecyclerView.ViewHolder> extends RecyclerView
        .Adapter<VH> {

    private final RecyclerView.Adapter<VH> delegate;

    /**
     * View tree applier used to apply scope.
     */
    private ViewTreeApplier applier = new ViewTreeApplier();


    /**
     * Scope for the wrapped adapter.
     */
    private String scope;

    /**
     * Create a new RecyclerAdapterWrapper delegating to the <code>delegate</code> adapter
     *
     * @param delegate Normally an instance of RecyclerAdapter
     */
    public RecyclerAdapterWrapper(final RecyclerView.Adapter<VH> delegate) {
        this.delegate = delegate;
        super.setHasStableIds(delegate.hasStableIds());
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return delegate.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position, List<Object> payloads) {
        // Payloads are dropped for a full bind, so the delegate never sees partial updates and
        // changes are reapplied on every bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        delegate.onBindViewHolder(holder, position);
        // Applied after the delegate binds, with the adapter position as row index for the id
        // lookup.
        applier.applyToTree(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return delegate.getItemCount();
    }

    public static void wrapRecyclerView(View recyclerView, Map<String, WidgetView> views) {
        // The caller must pass a RecyclerView or the cast throws.
        RecyclerView recycler = (RecyclerView) recyclerView;
        RecyclerView.Adapter adapter = recycler.getAdapter();
        if (adapter == null) {
            // Nothing to wrap yet
            return;
        }
        // An existing wrapper is only rescoped, so wrappers never nest.
        if (adapter instanceof RecyclerAdapterWrapper) {
            ((RecyclerAdapterWrapper)adapter).applyVariations(views);
        } else {
            RecyclerAdapterWrapper wrapper = new RecyclerAdapterWrapper(adapter);
            wrapper.scope = ObjectIdGenerator.generateId(recycler);
            recycler.setAdapter(wrapper);
            wrapper.applyVariations(views);
        }
    }

    /**
     * Returns RecyclerView.NO_POSITION, which is -1, when the view has no known adapter position.
     */
    public static int getChildPosition(ViewParent viewParent, View view) {
        RecyclerView recyclerView = (RecyclerView)viewParent;
        return recyclerView.getChildAdapterPosition(view);
    }

    private void applyVariations(Map<String, WidgetView> views) {
        // Observers registered on the wrapper are forwarded to the delegate, so notifying the
        // delegate makes the RecyclerView rebind and reapply changes. This runs on every layout
        // pass, so the rows are rebound only when the widgets of this scope changed.
        if (applier.setScope(scope, views)) {
            delegate.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return delegate.getItemViewType(position);
    }

    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        return delegate.getItemId(position);
    }

    @Override
    public void onViewRecycled(VH holder) {
        delegate.onViewRecycled(holder);
    }

    @Override
    public boolean onFailedToRecycleView(VH holder) {
        return delegate.onFailedToRecycleView(holder);
    }

    @Override
    public void onViewAttachedToWindow(VH holder) {
        delegate.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(VH holder) {
        delegate.onViewDetachedFromWindow(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        delegate.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        delegate.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        delegate.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        delegate.onDetachedFromRecyclerView(recyclerView);
    }
}
