package com.prilanix.sdk.viewutils;

import android.app.Activity;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.db.models.WidgetView;
import com.prilanix.sdk.views.EditorSession;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

/*
PagerAdapter wrapper that will apply variations to all pages in the ViewPager.
 */
public class PagerAdapterWrapper extends PagerAdapter {

    private static final Logger LOG = new Logger(PagerAdapterWrapper.class);

    /**
     * Actual adapter used by the view pager.
     */
    private PagerAdapter delegate;

    /**
     * View tree applier used to apply scope.
     */
    private ViewTreeApplier applier = new ViewTreeApplier();

    /**
     * Scope for the wrapped adapter.
     */
    private String scope;

    /**
     * Activity hosting ViewPager
     */
    private Activity activity;

    public PagerAdapterWrapper(PagerAdapter delegate, Activity activity) {
        this.delegate = delegate;
        // Stored per wrapper, so startUpdate uses the activity passed to this wrapper's
        // constructor.
        this.activity = activity;
        // Look up ViewPager's hidden infoForChild method once
        if(infoForChildMethod == null) {
            // Matched by name only, so the last declared method named infoForChild is kept; the
            // method is shared by all wrappers.
            Method[] methods = ViewPager.class.getDeclaredMethods();
            for(Method method : methods) {
                if(method.getName().equals("infoForChild")) {
                    infoForChildMethod = method;
                }
            }
            infoForChildMethod.setAccessible(true);
        }
    }

    public static void wrapViewPager(View view, Map<String, WidgetView> views, Activity activity) {
        // The caller must pass a ViewPager or the cast throws; a pager with no adapter is left
        // alone.
        ViewPager viewPager = (ViewPager) view;
        PagerAdapter adapter = viewPager.getAdapter();

        if (adapter != null) {
            if (adapter instanceof PagerAdapterWrapper) {
                ((PagerAdapterWrapper)adapter).applyVariations(viewPager, views);
            } else {
                PagerAdapterWrapper wrapper = new PagerAdapterWrapper(adapter, activity);
                // A new wrapper takes the pager's id as scope before variations are stored under
                // it; an existing one keeps its scope.
                wrapper.scope = ObjectIdGenerator.generateId(viewPager);
                viewPager.setAdapter(wrapper);
                wrapper.applyVariations(viewPager, views);
            }
        }
    }

    public void applyVariations(ViewPager viewPager, Map<String, WidgetView> views) {
        applier.setScope(scope, views);
        // Only redraws; pages receive the changes in the next finishUpdate.
        viewPager.invalidate();
    }

    /**
     * Override the finishUpdate method to apply the changes to the pages of the ViewPager.
     *
     * @param container the containing view to be populated
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        // Let the wrapped adapter finish the update
        delegate.finishUpdate(container);

        // Apply the scope to the view tree
        applier.applyToViewTree(container);
    }

    private static Method infoForChildMethod;

    /**
     * Reads the position of the given child from its ViewPager ItemInfo through reflection.
     *
     * @return the child's position, or -1 if it could not be read
     */
    public static int getChildPosition(ViewParent parent, View child) {
        // Stays -1 when any reflective step fails.
        int position = -1;
        ViewPager viewPager = (ViewPager)parent;

        try {

            Object ii = infoForChildMethod.invoke(viewPager, child);

            // ItemInfo is a nested class of the support ViewPager, so it is looked up by its
            // binary name with the dollar sign.
            Class<?> itemInfo = Class.forName("android.support.v4.view.ViewPager$ItemInfo");
            Field positionProp = itemInfo.getDeclaredField("position");
            positionProp.setAccessible(true);
            if (ii != null) {
                position = (int) positionProp.get(ii);
            }

        } catch (NoSuchFieldException e) {
            LOG.w("Could not find mItems or position field in ViewPager");
        } catch (IllegalAccessException e) {
            LOG.w("Could not read mItems or position field in ViewPager");
        } catch (ClassNotFoundException e) {
            LOG.w("Could not find ViewPager ItemInfo class");
        } catch (InvocationTargetException e) {
            LOG.w("Error calling infoForChild method");
        }
        return position;
    }

    /**
     * Return true if the current visible item position is the same as the position of the container passed in as "view" (the
     * first parameter)
     *
     * @param view the containing view
     * @param child a view of the original child we're looking to find out about
     * @return true if the section given by the view is also the current visible item
     */
    public static boolean isCurrentItem(View view, View child) {
        ViewPager viewPager = (ViewPager)view;
        // A failed lookup gives -1, which matches no valid page index.
        return viewPager.getCurrentItem() == getChildPosition(viewPager, child);
    }


    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return delegate.isViewFromObject(view, o);
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Before each page update variations are refreshed, from the editor session in test mode
        // or from the engine only while it is running; the wrapped adapter starts afterwards.
        if(PrilaNixEngine.isTestModeActive()){
            EditorSession.applyVariations();
        } else if (PrilaNixEngine.getState() == PrilaNixEngine.EngineState.RUNNING) {
            PrilaNixEngine.getInstance().applyActivityChanges(activity);
        }
        delegate.startUpdate(container);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    /**
     * The View overloads only forward; they neither refresh nor apply variations.
     */
    @Override
    public void startUpdate(View container) {
        delegate.startUpdate(container);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        delegate.setPrimaryItem(container, position, object);
    }

    @Override
    public void finishUpdate(View container) {
        delegate.finishUpdate(container);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public int getItemPosition(Object object) {
        // Positions pass through unchanged, so the pager keeps or drops pages exactly as the
        // wrapped adapter decides.
        return delegate.getItemPosition(object);
    }

    @Override
    public void notifyDataSetChanged() {
        delegate.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return delegate.getPageTitle(position);
    }

    @Override
    public float getPageWidth(int position) {
        return delegate.getPageWidth(position);
    }

}
