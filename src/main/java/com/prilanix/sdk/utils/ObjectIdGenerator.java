package com.prilanix.sdk.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.prilanix.sdk.viewutils.ViewDetector;

/**
 * Ids of screens and views, shared by the editor (which stores them with a variation) and the engine
 * (which finds the views again by them).
 * <ul>
 * <li>A screen id is the activity's class name.</li>
 * <li>A view id is the path from the content root down to the view, each step starting with "/": the
 * id names of the view's named ancestors, then the view's id name (or, without one, its class name and
 * index among its siblings). A row or page of a list, recycler or pager is the step "#position", so a
 * container's id is a prefix of the ids of its rows' views. A button named "buy" in an unnamed layout
 * has the id "/buy".</li>
 * <li>The id for all rows of a collection has "#*" in place of the row positions.</li>
 * </ul>
 */
public class ObjectIdGenerator {

    private static final String ALL_ROWS = "#*";

    public static String getScreenId(Activity activity) {
        return activity.getClass().getName();
    }

    public static String getActivityId(Activity activity) {
        return getScreenId(activity);
    }

    public static String generateId(Activity activity) {
        return getScreenId(activity);
    }

    public static String getViewId(View view) {
        StringBuilder id = new StringBuilder();
        View current = view;
        while (current != null && current.getId() != android.R.id.content) {
            ViewParent parent = current.getParent();
            String step = step(current, parent, current == view);
            if (step != null) {
                id.insert(0, "/" + step);
            }
            current = parent instanceof View ? (View) parent : null;
        }
        return id.length() == 0 ? "/" : id.toString();
    }

    public static String generateId(View view) {
        return getViewId(view);
    }

    public static String generate(View view) {
        return getViewId(view);
    }

    public static String getObjectId(View view) {
        return getViewId(view);
    }

    /**
     * The id of a view in row (or page) index of the container whose id is scope, also while the row is not
     * attached to the container yet.
     */
    public static String generateId(View view, String scope, int index) {
        StringBuilder rest = new StringBuilder();
        for (View current = view; current.getParent() instanceof View && !isCollection(current.getParent());
             current = (View) current.getParent()) {
            String step = step(current, current.getParent(), current == view);
            if (step != null) {
                rest.insert(0, "/" + step);
            }
        }
        return scope + "/#" + index + rest;
    }

    /**
     * The id standing for the same view in every row of its collections.
     */
    public static String generateId(String indexedId) {
        return indexedId.replaceAll("#-?\\d+", ALL_ROWS);
    }

    public static String generateForCollection(String objectId) {
        return generateId(objectId);
    }

    /**
     * The view's step in an id: its row, its id name, or (for the view itself only) class and index.
     */
    private static String step(View view, ViewParent parent, boolean self) {
        if (parent instanceof AdapterView) {
            return "#" + (ViewDetector.getFirstPosition(parent) + ((AdapterView) parent).indexOfChild(view));
        } else if (isCollection(parent)) {
            return "#" + (ViewDetector.isRecyclerView((View) parent)
                    ? ViewDetector.getChildPosition(parent, view) : ((ViewGroup) parent).indexOfChild(view));
        }
        if (view.getId() != View.NO_ID) {
            try {
                return view.getResources().getResourceEntryName(view.getId());
            } catch (Resources.NotFoundException e) {
                // a generated id names nothing: taken as a view without id
            }
        }
        if (!self) {
            return null;
        }
        int index = parent instanceof ViewGroup ? ((ViewGroup) parent).indexOfChild(view) : 0;
        return view.getClass().getSimpleName() + "[" + index + "]";
    }

    /**
     * Whether the parent shows rows or pages: a list, a recycler or a pager.
     */
    private static boolean isCollection(ViewParent parent) {
        return parent instanceof AdapterView || parent instanceof View
                && (ViewDetector.isRecyclerView((View) parent) || ViewDetector.isViewPager((View) parent));
    }
}
