/*
 * Fills PreviewFragment's five view fields from the inflated layout by resource id and attaches
 * DoneClickListener to the done button; unbind nulls the same five fields.
 */
package com.prilanix.sdk.views.preview;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import butterfork.ButterFork;

import com.prilanix.sdk.R;

/**
 * Auto-generated {@link ButterFork.ViewBinder} class for {@link PreviewFragment}.
 */
public class PreviewFragment$$ViewBinder<T extends PreviewFragment> implements ButterFork.ViewBinder<T> {
    @Override
    public void bind(ButterFork.Finder finder, final T target, Object source) {
        target.emptyView = (View) finder.findRequiredView(source, R.id.prilanix_empty_view, "field 'emptyView'");
        target.progressView = (View) finder.findRequiredView(source, R.id.prilanix_progress_bar, "field 'progressView'");
        // castView hands back the found view as the field's declared type, an ExpandableListView
        // here, so the field needs no explicit cast.
        target.listView = finder.castView((View) finder.findRequiredView(source, R.id.prilanix_preview_selection_list, "field 'listView'"), R.id.prilanix_preview_selection_list, "field 'listView'");
        // The done button is held in a local so the same view gets both the field and the click
        // listener, which calls runPreviewSelection on the target fragment.
        View view = (View) finder.findRequiredView(source, R.id.prilanix_preview_selection_done, "field 'doneButton' and method 'runPreviewSelection'");
        target.doneButton = finder.castView(view, R.id.prilanix_preview_selection_done, "field 'doneButton'");
        view.setOnClickListener(new DoneClickListener(this, target));
        target.doneButtonContainer = (View) finder.findRequiredView(source, R.id.prilanix_property_editors_done_container, "field 'doneButtonContainer'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener stays on the done button view.
        target.emptyView = null;
        target.progressView = null;
        target.listView = null;
        target.doneButton = null;
        target.doneButtonContainer = null;
    }
}
