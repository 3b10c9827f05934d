package com.prilanix.sdk.viewutils;

import android.view.View;
import android.view.ViewGroup;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.db.models.WidgetView;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.viewelement.ViewElementProperties;
import com.prilanix.sdk.viewelement.traversal.ViewFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A view tree applier will set the PrilaNix scope for a sub-tree of widgets and, once the views
 * from the sub-tree are created, will apply the variation (if any) for each widget.
 */
public class ViewTreeApplier {

    private static final Logger LOG = new Logger(ViewTreeApplier.class);

    /**
     * Scope for the view tree. All widgets will be searched using this scope as part of their
     * parent's scope.
     */
    private String scope;

    /**
     * This is the registry that will take care of all views that have tags but do not have
     * changes.
     */
    private ViewElementProperties elementRegistry = new ViewElementProperties();

    /**
     * Collection of widget-id -> widget mappings for widgets that have tags with changes.
     */
    private HashMap<String, WidgetView> widgetViews = new HashMap<>();

    /**
     * Updates the scope to use the new changes. Does not refresh views or take care of
     * anything else other than updating the scope.
     * @param scope New scope to use.
     * @param views Map of all the views. We will select the ones corresponding to the new scope.
     * @return Whether the widgets selected for this scope changed.
     */
    public boolean setScope(String scope, Map<String, WidgetView> views) {
        Map<String, WidgetView> before = widgetViews;
        // Keys are kept by prefix, so a key belongs to this scope when it starts with the scope
        // string, the scope key itself included; the map is rebuilt on each call, dropping earlier
        // entries.
        this.scope = scope;
        // Here we will traverse the set of views, select the ones corresponding to our scope,
        // and add them to our private version.
        widgetViews = new HashMap<>();
        for (String key : views.keySet()) {
            if (key.startsWith(scope)) {
                widgetViews.put(key, views.get(key));
            }
        }
        return !widgetViews.equals(before);
    }

    /**
     * Applies changes to a sub-tree. Will traverse a tree's views, and apply the changes
     * for each of the views.
     * @param view Tree's root.
     * @param index Index if the parent view is an adapter view.
     */
    public void applyToTree(View view, int index) {
        // The root is tried first, then every view ViewFinder returns beneath a group.
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            views.addAll(ViewFinder.findViews((ViewGroup)view));
        }
        int count = 0;
        for (View v : views) {
            // The lookup id is built from the view, this scope and the row index, so the same view
            // in different rows gives different keys.
            String widgetId = ObjectIdGenerator.generateId(v, scope, index);
            int c = applyToWidget(v, widgetId);
            if (c == 0) {
                // Retry with the id derived from the indexed one
                c = applyToWidget(v, ObjectIdGenerator.generateId(widgetId));
            }
            count += c;
        }
    }

    /**
     * A widget with changes takes precedence; tag properties are applied only when no widget
     * matches. Returns 1 only when widget changes were applied, so tag-only matches count as
     * misses and let callers retry.
     */
    private int applyToWidget(View view, String widgetId) {
        WidgetView widget = widgetViews.get(widgetId);
        int count = 0;
        if (widget != null) {
            ViewElement element = ViewElement.from(view);
            element.setWidgetView(widget);
            element.applyChanges(view);
            count = 1;
        } else if (elementRegistry.hasTags(view)) {
            elementRegistry.applyAllProperties(view);
        }
        return count;
    }

    /**
     * Applies all loaded changes to a given view tree.
     *
     * @param view View to apply changes on (along with its sub-tree)
     */
    public void applyToViewTree(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        if (view instanceof ViewGroup) {
            views.addAll(ViewFinder.findViews((ViewGroup) view));
        }

        int count = 0;
        for (View v : views) {
            // Ids here are built from the view alone, without scope or row index, unlike
            // applyToTree.
            String widgetId = ObjectIdGenerator.generateId(v);
            int c = applyToWidget(v, widgetId);
            count += c;
        }
    }

    /**
     * Apply given scope for the given view.
     * @param view View to apply the scope.
     */
    public void applyScope(View view) {
        // Only the entry keyed exactly by the scope is applied to this view; longer keys sharing
        // the prefix are left for the tree and sibling passes.
        String widgetId = ObjectIdGenerator.generateId(view);
        for(String scopeKey : widgetViews.keySet()) {
            if(scopeKey.equals(scope)) {
                // Here we have the scope for the given view
                WidgetView tmpView = widgetViews.get(scopeKey);
                if (tmpView != null) {
                    // There was a tag with changes for this views, just apply
                    ViewElement element = ViewElement.from(view);
                    element.setWidgetView(tmpView);
                    element.applyChanges(view);
                } else if (elementRegistry.hasTags(view)) {
                    // There was no tag with changes created for this view, but there is a tag with
                    // only properties. Apply the properties from the tag.
                    elementRegistry.applyAllProperties(view);
                }
            }
        }

    }

    /**
     * Applies changes to a all of the sibling nodes in the view hierarchy
     * @param view The view one of the siblings
     */
    public void applyToSiblings(View view) {
        // Walks everything under the parent, so the given view and all its siblings are covered; a
        // parent that is not a ViewGroup means no work.
        List<View> views = new ArrayList<>();
        if (view.getParent() instanceof ViewGroup) {
            views.addAll(ViewFinder.findViews((ViewGroup) view.getParent()));
        }
        int count = 0;
        for (View v : views) {
            String widgetId = ObjectIdGenerator.generateId(v);
            int c = applyToWidget(v, widgetId);
            // The derived-id retry is made only for views inside an adapter view.
            if (c == 0 && ViewFinder.isInsideAdapterView(v)) {
                applyToWidget(v, ObjectIdGenerator.generateId(widgetId));
            }
            count += c;
        }
    }
}
