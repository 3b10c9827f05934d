/*
 * Intercepts button clicks to report them to the engine session before the app's own listener
 * runs. wrap reads the listener already on the button by reflection and returns it if it is
 * already a ClickTracker; otherwise it returns a new tracker holding that listener and tags the
 * button with the activity id. Neither wrap installs the tracker, so the caller sets the returned
 * one as the click listener. onClick reads the tag and a generated element id, reports the press,
 * then forwards the click. The listener is read from the view's ListenerInfo on API 14 and above,
 * and from a View field below that.
 */
package com.prilanix.sdk.clientapi.engine;

import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.R;
import com.prilanix.sdk.utils.ObjectIdGenerator;

import java.lang.reflect.Field;

public class ClickTracker implements View.OnClickListener {
    private static final Logger logger = new Logger(ClickTracker.class);
    /**
     * The listener found when wrap ran; null when the button had none.
     */
    private View.OnClickListener wrappedListener;

    public static ClickTracker wrap(String activityId, Button button) {
        ClickTracker clickTracker = null;
        View.OnClickListener listener = getClickListener(button);
        // Reuse an existing tracker so repeated wraps don't nest trackers and report one click
        // twice; the tag keeps its first activity id.
        if (listener instanceof ClickTracker) {
            clickTracker = (ClickTracker) listener;
        } else {
            clickTracker = new ClickTracker();
            clickTracker.wrappedListener = listener;
            // Place a tag on the view with the activityId
            button.setTag(R.string.prilanix_tagkey_activity_id, activityId);
        }
        return clickTracker;
    }

    /**
     * Same steps as the Button overload, for an ImageButton.
     */
    public static ClickTracker wrap(String activityId, ImageButton button) {
        ClickTracker clickTracker = null;
        View.OnClickListener listener = getClickListener(button);
        if (listener instanceof ClickTracker) {
            clickTracker = (ClickTracker) listener;
        } else {
            clickTracker = new ClickTracker();
            clickTracker.wrappedListener = listener;
            // Place a tag on the view with the activityId
            button.setTag(R.string.prilanix_tagkey_activity_id, activityId);
        }
        return clickTracker;
    }

    @Override
    public void onClick(View v) {
        // Null when wrap never tagged this view.
        String activityId = (String) v
                .getTag(R.string.prilanix_tagkey_activity_id);
        String elementId = ObjectIdGenerator.generateId(v);
        PrilaNixEngine.getInstance();
		PrilaNixEngine.getSession()
				.onButtonPress(activityId, elementId);
        // Reporting comes first, so the app's handler runs after the press is recorded; with no
        // earlier listener only the report happens.
        if (wrappedListener != null) {
            wrappedListener.onClick(v);
        }
    }

    public static View.OnClickListener getClickListener(View view) {
        // From API 14 the click listener sits inside a ListenerInfo object instead of a direct
        // View field.
        if (Build.VERSION.SDK_INT >= 14)
            return readListenerInfo(view);
        else {
            return readListenerFromField(view);
        }
    }

    private static View.OnClickListener readListenerFromField(View view) {
        View.OnClickListener o = null;
        try {
            Field l_oField = null;

            // Using reflection, get the private field holding the
            // onClickListener
            Class viewClass = Class.forName("android.view.View");
            l_oField = viewClass.getDeclaredField("mOnClickListener");
            l_oField.setAccessible(true);

            o = (View.OnClickListener) l_oField.get(view);
        } catch (NoSuchFieldException e) {
            // Each reflection failure is logged and yields null, so wrap treats the button as
            // having no listener.
            logger.e("Reflection - No Such Field.");
        } catch (IllegalAccessException e) {
            logger.e("Reflection - Illegal Access.");
        } catch (ClassNotFoundException e) {
            logger.e("Reflection - Class Not Found.");
        }

        return o;
    }

    /**
     * This method gets the OnClickListener from a view. It extracts it from the
     * view's private ListenerInfo.
     *
     * @param view The view we want to get a field from.
     * @return The extracted OnClickListener.
     */
    private static View.OnClickListener readListenerInfo(View view) {
        View.OnClickListener listener = null;
        try {
            // Get a reference to the private ListenerInfo field in the View class
            Field l_oListenerInfoField = null;
            Class viewClass = Class.forName("android.view.View");
            l_oListenerInfoField = viewClass.getDeclaredField("mListenerInfo");

            // Get the instance of the private ListenerInfo from the View
            Object l_oListenerInfoInstance = null;
            if (l_oListenerInfoField != null) {
                l_oListenerInfoField.setAccessible(true);
                // When the view has no ListenerInfo object yet, the check below leaves the result
                // null.
                l_oListenerInfoInstance = l_oListenerInfoField.get(view);
            }


            // Get the private OnClickListener from the ListenerInfo....
            Field l_oListenerField = null;
            // The $ form is the JVM binary name of the nested class View.ListenerInfo.
            Class listenerClass = Class.forName("android.view.View$ListenerInfo");

            l_oListenerField = listenerClass.getDeclaredField("mOnClickListener");

            if (l_oListenerField != null && l_oListenerInfoInstance != null) {
                listener = (View.OnClickListener) l_oListenerField.get(l_oListenerInfoInstance);
            }
        } catch (NoSuchFieldException e) {
            logger.e("Reflection - No Such Field.");
        } catch (IllegalAccessException e) {
            logger.e("Reflection - Illegal Access.");
        } catch (ClassNotFoundException e) {
            logger.e("Reflection - Class Not Found.");
        }

        return listener;
    }
}
