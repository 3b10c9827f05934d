/*
 * Invisible gesture layer that loads a gesture library from a raw resource and watches for
 * gestures drawn over the screen. When a recognized gesture scores above the threshold, it calls
 * exitEditor on the listener. Each touch is also sent on to the parent's first child, so the UI
 * underneath keeps responding while gestures are being tracked.
 */
package com.prilanix.sdk.views.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.R;
import com.prilanix.sdk.views.OverlayActions;

import java.util.ArrayList;
import java.util.Set;

@SuppressLint("ViewConstructor")
public class GestureOverlay extends GestureOverlayView implements GestureOverlayView.OnGesturePerformedListener {
    // =============================================
    // Constants
    // =============================================
    private static final Logger LOG = new Logger(GestureOverlay.class);
    // minimum prediction score for a recognized gesture
    private static final double SCORE_THRESHOLD = 2.6;
    // =============================================
    // Members
    // =============================================


    private GestureLibrary gestureLibrary;

    /**
     * The listener receives exitEditor once a gesture matches.
     */
    private final OverlayActions listener;

    public GestureOverlay(Context context, @NonNull OverlayActions listener) {
        super(context);
        this.listener = listener;
        // Events are not intercepted from child views while a gesture is being drawn.
        setEventsInterceptionEnabled(false);
        addOnGesturePerformedListener(this);
        gestureLibrary = GestureLibraries.fromRawResource(getContext(), R.raw.s_gesture);
        // A failed load is only logged, and the overlay is still built and attached as a gesture
        // listener.
        if (!gestureLibrary.load()) {
            LOG.e("Could not load gesture library!");
        } else {
            Set<?> entries = gestureLibrary.getGestureEntries();
            LOG.d("Number of gesture entries: " + entries.size());
        }
        // Strokes are tracked but never drawn on screen.
        setGestureVisible(false);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // pass the touch on to the view below the overlay as well
        ((ViewGroup) getParent()).getChildAt(0).dispatchTouchEvent(event);
        // This needs a ViewGroup parent with a child at index 0, which is treated as the view
        // beneath the overlay.
        return super.onTouchEvent(event);
    }


    @Override
    public void onGesturePerformed(GestureOverlayView gestureOverlayView, Gesture gesture) {
        ArrayList<Prediction> predictions = gestureLibrary.recognize(gesture);
        // For example, scores of 3.1 then 1.2 call exitEditor once. A best score of exactly 2.6
        // calls nothing.
        for (Prediction prediction : predictions) {
            // The comparison is strict. The first prediction above the threshold calls exitEditor.
            if (prediction.score > SCORE_THRESHOLD) {
                listener.exitEditor();
                break;
            }
        }
    }
}
