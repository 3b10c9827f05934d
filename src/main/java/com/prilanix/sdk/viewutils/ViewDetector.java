/*
 * Static helpers that detect RecyclerView, ViewPager and DrawerLayout from the support library by
 * class name through reflection. Each check returns false instead of failing when the class is not
 * on the classpath. Collection calls are forwarded to the matching wrapper classes.
 * getFirstPosition reads AdapterView's private first-position field.
 */
package com.prilanix.sdk.viewutils;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.AdapterView;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.db.models.WidgetView;

import java.lang.reflect.Field;
import java.util.Map;

public class ViewDetector {

    private static final Logger logger = new Logger(ViewDetector.class);

    public static boolean isRecyclerView(View view) {
        Class<?> recyclerViewClass;
        try {
            recyclerViewClass = Class.forName("android.support.v7.widget.RecyclerView");
        } catch (ClassNotFoundException e) {
            return false;
        }

        // isAssignableFrom also matches subclasses of RecyclerView.
        return recyclerViewClass.isAssignableFrom(view.getClass());
    }

    /**
     * The collect methods only hand the view and the caller's element map to one wrapper each:
     * RecyclerAdapterWrapper, DrawerListenerWrapper, or PagerAdapterWrapper, which also receives
     * the activity.
     */
    public static void collectWidgets(View view,Map<String, WidgetView> currentElementsMap) {
       RecyclerAdapterWrapper.wrapRecyclerView(view, currentElementsMap);
    }


    public static boolean isRecyclerViewAvailable() {
        boolean result = false;
        try {
            Class.forName("android.support.v7.widget.RecyclerView");
            result = true;
        } catch (ClassNotFoundException e) {
            // RecyclerView is not on the classpath
        }
        return result;
    }

    public static Class<?> getRecyclerViewClass() {
        try {
            return Class.forName("android.support.v7.widget.RecyclerView");
        } catch (ClassNotFoundException e) {
            // Throws when the class is absent, so callers check isRecyclerViewAvailable first.
            throw new RuntimeException("You need to verify presence of RecyclerView first");
        }
    }

    public static int getChildPosition(ViewParent parent,View view) {
        return RecyclerAdapterWrapper.getChildPosition(parent,view);
    }

    public static boolean isViewPagerAvailable() {
        boolean result = false;
        try {
            Class.forName("android.support.v4.view.ViewPager");
            result = true;
        } catch (ClassNotFoundException e) {
            // ViewPager is not on the classpath
        }
        return result;
    }

    public static boolean isViewPager(View view) {
        Class<?> viewClass;
        try {
            viewClass = Class.forName("android.support.v4.view.ViewPager");
        } catch (ClassNotFoundException e) {
            return false;
        }

        return viewClass.isAssignableFrom(view.getClass());
    }

    public static boolean isViewPagerParent(ViewParent viewParent) {
        Class<?> viewClass;
        try {
            viewClass = Class.forName("android.support.v4.view.ViewPager");
        } catch (ClassNotFoundException e) {
            return false;
        }

        // Same test as isViewPager, applied to a ViewParent.
        return viewClass.isAssignableFrom(viewParent.getClass());
    }

    public static void collectNestedWidgets(View view,Map<String, WidgetView> currentElementsMap) {
        DrawerListenerWrapper.wrapDrawerLayout(view, currentElementsMap);
    }

    public static void collectWidgetsFromActivity(View view,Map<String, WidgetView> currentElementsMap,Activity activity) {
        PagerAdapterWrapper.wrapViewPager(view, currentElementsMap, activity);
    }

    public static int getFirstPosition(ViewParent parent) {
        // The cast comes before the try, so a parent that is not an AdapterView throws
        // ClassCastException instead of returning -1.
        AdapterView adapterView = (AdapterView)parent;
        try {
            Class<?> adapterClass = Class.forName("android.widget.AdapterView");
            // Reads the private mFirstPosition field; any reflection failure, such as the field
            // not existing, is logged and yields -1.
            Field declaredField = adapterClass.getDeclaredField("mFirstPosition");
            declaredField.setAccessible(true);
            return (Integer) declaredField.get(adapterView);
        } catch (Exception e) {
            logger.w(e.getMessage());
        }
        return -1;
    }

    public static boolean isDescendantOf(View view, View parent) {
        // Returns whatever PagerAdapterWrapper.isCurrentItem reports for this view and parent.
        return PagerAdapterWrapper.isCurrentItem(view,parent);
    }

    public static boolean isDrawerLayout(View view) {
        Class<?> drawerClass;
        try {
            drawerClass = Class.forName("android.support.v4.widget.DrawerLayout");
        } catch (ClassNotFoundException e) {
            return false;
        }

        return drawerClass.isAssignableFrom(view.getClass());
    }
}
