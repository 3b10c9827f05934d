/*
 * Lists view elements as rows of ViewElementLayout. In metrics mode the constructor copies into a
 * new ViewElements only those elements that have a button state or are the root. Each row is also
 * told it is in metrics mode, so the root is labelled as the screen. Otherwise the given
 * collection is used as it is.
 */
package com.prilanix.sdk.views.edit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.prilanix.sdk.viewelement.ViewElement;

public class ViewElementAdapter extends BaseAdapter {

    private ViewElements viewElements;
    private boolean metricsMode = false;

    @Override
    public Object getItem(int i) {
        return getElement(i);
    }

    public ViewElementAdapter(ViewElements viewElements, boolean metricsMode) {
        this.metricsMode = metricsMode;
        if (metricsMode) {
            ViewElements filteredViewElements = new ViewElements();
            for (ViewElement viewElement : viewElements.getViewElements()) {
                // For example, from a root, a plain label and a button with states, metrics mode
                // keeps the root and the button.
                if (viewElement.hasButtonState() || viewElement.isRoot()) {
                    filteredViewElements.getViewElements().add(viewElement);
                }
            }
            this.viewElements = filteredViewElements;
        } else {
            this.viewElements = viewElements;
        }
    }

    @Override
    public int getCount() {
        // A null collection counts as zero rows. In metrics mode the field always holds the newly
        // built collection.
        return viewElements == null ? 0 : viewElements.getViewElementCount();
    }

    public ViewElement getElement(int position) {
        return viewElements.getViewElements().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewElementLayout layout = (ViewElementLayout) convertView;

        if (layout == null) {
            layout = ViewElementLayout.inflate(parent);
        }

        ViewElement element = getElement(position);
        layout.setElement(element, metricsMode);
        return layout;
    }
}
