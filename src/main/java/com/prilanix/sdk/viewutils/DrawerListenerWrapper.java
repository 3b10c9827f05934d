/*
 * Takes over a DrawerLayout's listener so that each time a drawer opens or closes, the variations
 * for the layout's scope are applied to the drawer and the views beside it. The current listener
 * is read from a private DrawerLayout field by reflection, wrapped, and installed in its place.
 * Every callback is forwarded to it when present. Repeat calls on an already wrapped layout only
 * reselect the changes.
 */
package com.prilanix.sdk.viewutils;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.db.models.WidgetView;

import java.lang.reflect.Field;
import java.util.Map;

public class DrawerListenerWrapper implements DrawerLayout.DrawerListener {

    private static final Logger LOG = new Logger(DrawerListenerWrapper.class);

    /**
     * Actual listener used by the view.
     */
    private DrawerLayout.DrawerListener delegate;

    /**
     * View tree applier used to apply scope.
     */
    private ViewTreeApplier applier = new ViewTreeApplier();


    /**
     * Scope for the wrapped adapter.
     */
    private String scope;

    public DrawerListenerWrapper(DrawerLayout.DrawerListener delegate) {
        this.delegate = delegate;
    }

    /**
     * Finds the listener in the DrawerLayout, wraps it, and applies the variations.
     * @param view The view should be the drawer layout.
     * @param views Map of all the views with changes.
     */
    public static void wrapDrawerLayout(View view, Map<String, WidgetView> views) {
        if (view instanceof DrawerLayout) {
            DrawerLayout drawerLayout = (DrawerLayout) view;
            DrawerLayout.DrawerListener listener;
            try {
                // The support library keeps the single listener in a private field named
                // mListener; if it is missing or unreadable, the layout is left unwrapped.
                Field field = DrawerLayout.class.getDeclaredField("mListener");
                field.setAccessible(true);
                listener = (DrawerLayout.DrawerListener)field.get(drawerLayout);
            } catch (NoSuchFieldException e) {
                LOG.e("Couldn't find drawer listener field");
                return;
            } catch (IllegalAccessException e) {
                LOG.e("Couldn't access drawer listener field");
                return;
            }
            if (listener instanceof DrawerListenerWrapper) {
                ((DrawerListenerWrapper)listener).applyVariations(views);
            } else {
                // The listener read by reflection may be null when none was set; every forwarding
                // method checks for that.
                DrawerListenerWrapper wrapper = new DrawerListenerWrapper(listener);
                // The scope is set before applyVariations, because setScope keeps only keys that
                // start with it.
                wrapper.scope = ObjectIdGenerator.generateId(drawerLayout);
                drawerLayout.setDrawerListener(wrapper);
                wrapper.applyVariations(views);
            }
        }
    }

    /**
     * Only reselects the changes; views change on the next open or close.
     */
    public void applyVariations(Map<String, WidgetView> views) {
        applier.setScope(scope, views);
    }

    @Override
    public void onDrawerSlide(View view, float v) {
        if (delegate != null) {
            delegate.onDrawerSlide(view, v);
        }
    }

    @Override
    public void onDrawerOpened(View view) {
        if (delegate != null) {
            delegate.onDrawerOpened(view);
        }
        // Runs after the delegate, applying changes to every view that ViewFinder finds under the
        // drawer's parent.
        applier.applyToSiblings(view);
    }

    @Override
    public void onDrawerClosed(View view) {
        if (delegate != null) {
            delegate.onDrawerClosed(view);
        }
        applier.applyToSiblings(view);
    }

    @Override
    public void onDrawerStateChanged(int i) {
        if (delegate != null) {
            delegate.onDrawerStateChanged(i);
        }
    }
}
