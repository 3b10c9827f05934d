/*
 * Generated binder for ButterFork: it copies the progress bar and list view from the inflated
 * layout into the fragment's fields, and unbind sets them back to null.
 */
package com.prilanix.sdk.views.edit;

import android.view.View;
import android.widget.ListView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

public class ViewElementsPickerFragment$$ViewBinder<T extends ViewElementsPickerFragment>
        implements ButterFork.ViewBinder<T> {

    @Override
    public void bind(ButterFork.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.prilanix_progress_bar, "field 'progressView'");
        target.progressView = view;
        view = finder.findRequiredView(source, R.id.prilanix_view_element_list, "field 'listView'");
        // castView checks that the found view can be used as the ListView field type.
        target.listView = finder.castView(view, R.id.prilanix_view_element_list, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields keeps the fragment from holding on to views after they are
        // destroyed.
        target.progressView = null;
        target.listView = null;
    }
}
