/*
 * Wraps a button's existing click listener so that each click shows a short toast naming the
 * activity tag before the original listener runs. wrap reads the button's current listener by
 * reflection and returns it unchanged if it is already a decorator. Otherwise wrap stores the tag
 * on the button under R.string.prilanix_tagkey_activity_id and returns a new decorator around the
 * original listener; installing the decorator with setOnClickListener is left to the caller.
 * onClick later reads that tag back from the clicked view. The reflection helpers return null when
 * the listener cannot be read, and the decorator then only shows the toast.
 */
package com.prilanix.sdk.views.metrics;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.R;
import com.prilanix.sdk.PrilaNix;

import java.lang.reflect.Field;

/**
 * Use a wrapper for the onClickListener to mark that a click happened during preview mode.
 */
@SuppressWarnings({"unused", "CanBeFinal"})
public class PreviewClickListener implements View.OnClickListener {

    private static final Logger LOG = new Logger(PreviewClickListener.class);

    // The listener found on the button at wrap time. It is null when the button had none or
    // reflection failed, and onClick then only shows the toast.
    private View.OnClickListener wrappedListener;

    public static PreviewClickListener wrap(String tag, Button button) {
        View.OnClickListener original = getOnClickListener(button);
        // Wrapping twice returns the existing decorator and keeps the tag from the first wrap, so
        // the original listener is not wrapped in two layers.
        if (original instanceof PreviewClickListener) {
            return (PreviewClickListener) original;
        }

        PreviewClickListener decorator = new PreviewClickListener();
        decorator.wrappedListener = original;
        button.setTag(R.string.prilanix_tagkey_activity_id, tag);
        return decorator;
    }

    public static PreviewClickListener wrap(String tag, ImageButton button) {
        View.OnClickListener original = getOnClickListener(button);
        if (original instanceof PreviewClickListener) {
            return (PreviewClickListener) original;
        }
        PreviewClickListener decorator = new PreviewClickListener();
        decorator.wrappedListener = original;
        button.setTag(R.string.prilanix_tagkey_activity_id, tag);
        return decorator;
    }

    @Override
    public void onClick(View v) {
        // The tag is the string stored by wrap, and it fills the format argument of the preview
        // message resource.
        String tag = (String) v.getTag(R.string.prilanix_tagkey_activity_id);
        Context context = PrilaNix.getContext();
        Resources resources = context.getResources();
        String message = resources.getString(R.string.prilanix_preview_variation_group_counted, tag);

        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

        if(wrappedListener != null) {
            wrappedListener.onClick(v);
        }
    }

    public static View.OnClickListener getOnClickListener(View view) {
        // From API 14 the click listener is read from a View$ListenerInfo object held in
        // mListenerInfo. Below that it is read from mOnClickListener directly on View, so the
        // lookup path is chosen by SDK level.
        if (Build.VERSION.SDK_INT >= 14) {
            return getListenerFromInfo(view);
        } else {
            return getListenerFromField(view);
        }
    }

    // Each of the three caught reflection failures is logged and yields null, which wrap then
    // stores as the original listener.
    private static View.OnClickListener getListenerFromField(View view) {
        View.OnClickListener listener = null;
        try {
            Class<?> viewClass = Class.forName("android.view.View");
            Field onClickListener = viewClass.getDeclaredField("mOnClickListener");
            onClickListener.setAccessible(true);
            listener = (View.OnClickListener) onClickListener.get(view);
        } catch (NoSuchFieldException e) {
            LOG.e("Reflection - No Such Field.");
        } catch (IllegalAccessException e) {
            LOG.e("Reflection - Illegal Access.");
        } catch (ClassNotFoundException e) {
            LOG.e("Reflection - Class Not Found.");
        }
        return listener;
    }

    private static View.OnClickListener getListenerFromInfo(View view) {
        View.OnClickListener listener = null;
        try {
            Class<?> viewClass = Class.forName("android.view.View");
            Field listenerInfoField = viewClass.getDeclaredField("mListenerInfo");
            // If the view holds no ListenerInfo object, listenerInfo stays null, the second lookup
            // is skipped and null is returned.
            Object listenerInfo = null;
            if (listenerInfoField != null) {
                listenerInfoField.setAccessible(true);
                listenerInfo = listenerInfoField.get(view);
            }
            Class<?> listenerInfoClass = Class.forName("android.view.View$ListenerInfo");
            Field clickListenerField = listenerInfoClass.getDeclaredField("mOnClickListener");
            if (clickListenerField != null && listenerInfo != null) {
                clickListenerField.setAccessible(true);
                listener = (View.OnClickListener) clickListenerField.get(listenerInfo);
            }
        } catch (NoSuchFieldException e) {
            LOG.e("Reflection - No Such Field.");
        } catch (IllegalAccessException e) {
            LOG.e("Reflection - Illegal Access.");
        } catch (ClassNotFoundException e) {
            LOG.e("Reflection - Class Not Found.");
        }
        return listener;
    }
}
