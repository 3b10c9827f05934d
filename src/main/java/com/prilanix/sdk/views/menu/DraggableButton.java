/*
 * Places a Menu on screen at a position shared by every DraggableButton, draws it while the button
 * is both enabled and active, and turns touches into press, drag, tap and outside-touch calls on
 * that Menu. A press begins with an ACTION_DOWN inside the menu, and while pressTime is set, every
 * later event goes to this button, even outside the menu. Each press restores full alpha and
 * cancels any pending dim. The end of a press schedules a DimTask that, after five seconds, fades
 * alpha toward 77 through setAlpha. show and hide switch the button on and off and reset its alpha
 * and press state.
 */
package com.prilanix.sdk.views.menu;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.prilanix.sdk.views.shared.ScreenMetrics;

public class DraggableButton {

    /**
     * One static Handler shared by every button; each button removes only its own dimTask from it.
     */
    private static final Handler handler = new Handler();

    // Position is shared by all buttons
    private static int posX = -1;
    /**
     * A value of -1 in either coordinate means no position yet, and clampPosition then centers the
     * menu on screen.
     */
    private static int posY = -1;

    private static final int DIM_ALPHA = 77;
    private static final int DIM_DELAY_MILLIS = 5 * 1000;
    private static final int MAX_ALPHA = 255;

    private static final int FADE_DURATION_MILLIS = 250;

    private final View view;
    private final com.prilanix.sdk.views.shared.ScreenMetrics screenMetrics;
    private Menu listener;

    private boolean enabled;
    private int alpha = 255;

    /**
     * Start time of the ongoing press in milliseconds, or -1 when no press is in progress.
     */
    private long pressTime = -1;
    /**
     * Offset from the finger to the menu center, taken at press time and kept for the drag.
     */
    private float offsetX;
    private float offsetY;
    private ObjectAnimator alphaAnimator;
    /**
     * hide clears this and show sets it; draw and handleTouch require both this and enabled.
     */
    private boolean active = true;

    public DraggableButton(View view, Menu listener, ScreenMetrics screenMetrics) {
        this.view = view;
        view.setContentDescription("sspctwidget_view");
        this.screenMetrics = screenMetrics;
        this.listener = listener;
    }

    public DraggableButton(View view, Menu listener) {
        this(view,
                listener,
                new com.prilanix.sdk.views.shared.ScreenMetrics(view));
    }

    /**
     * A single instance, so removeCallbacks can find and drop the pending post.
     */
    private final Runnable dimTask = new DimTask(this);

    public void scheduleDim() {
        // Removing first restarts the five-second countdown instead of queuing a second fade.
        handler.removeCallbacks(dimTask);
        handler.postDelayed(dimTask, DIM_DELAY_MILLIS);
    }

    public void draw(Canvas canvas) {
        if (!enabled || !active) return;

        clampPosition();

        listener.draw(canvas, posX, posY, alpha);
        view.setContentDescription("sspctwidget_view");
    }



    private void clampPosition() {
        // A known position is kept within screen bounds for the menu's size; an unset one falls
        // back to the screen's half width and half height.
        if (posX != -1 && posY != -1) {
            posX = screenMetrics.clampY(posX, listener.getWidth());
            posY = screenMetrics.clampX(posY, listener.getHeight());
        } else {
            posX = screenMetrics.getHalfWidth();
            posY = screenMetrics.getHalfHeight();
        }
    }

    public void fadeToDim() {
        // The fade starts from the current alpha, so an interrupted fade continues from where it
        // stopped; the setter redraws the view on each step.
        if (alphaAnimator != null) alphaAnimator.cancel();
        alphaAnimator = ObjectAnimator.ofInt(this, "alpha", alpha, DIM_ALPHA);
        alphaAnimator.setDuration(FADE_DURATION_MILLIS);

        alphaAnimator.start();
    }

    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateView();
    }

    public boolean handleTouch(MotionEvent motionEvent) {
        if (!enabled || !active) return false;

        // During a press, every event stays with this button, so drags and releases outside the
        // menu still reach it.
        if (pressTime != -1) {
            dispatchTouch(motionEvent);
            return true;
        }

        if (listener.contains(posX, posY, motionEvent.getX(), motionEvent.getY())) {
            dispatchTouch(motionEvent);
            return true;
        }

        // Outside the menu with no press in progress, a menu that consumes touches receives the
        // event as a long press at its coordinates, whatever the action type, and the touch is
        // consumed.
        if (listener.consumesTouch()) {
            listener.onLongPress((int) motionEvent.getX(), (int) motionEvent.getY());
            return true;
        }

        return false;
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!this.enabled) {
            // Dropping the press stops a disabled button from resuming a drag once it is
            // re-enabled.
            pressTime = -1;
        }
        invalidateView();
    }

    public void hide() {
        active = false;
        setEnabled(false);
        pressTime = -1;
        // With alpha at 0 and the dim cancelled, nothing is drawn or faded while the button is
        // hidden.
        alpha = 0;
        requestRedraw();
        handler.removeCallbacks(dimTask);
    }

    public void show() {
        setEnabled(true);
        active = true;
        pressTime = -1;
        // The button is shown at full alpha; dimming waits for the next scheduleDim call or the
        // end of a press.
        alpha = MAX_ALPHA;
        requestRedraw();
    }

    public int getPositionX() {
        return posX;
    }

    public int getPositionY() {
        return posY;
    }

    private void dispatchTouch(MotionEvent motionEvent) {

        // Any touch that reaches the button snaps it back to full brightness.
        if (alpha < MAX_ALPHA) {
            alpha = MAX_ALPHA;
        }

        switch (motionEvent.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                onPress(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                onDrag(motionEvent);
                break;
            case MotionEvent.ACTION_UP:
                onRelease(motionEvent);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelPress();
                break;
            default:
        }
        // Only the menu's region is redrawn after each event.
        requestRedraw();
    }

    private void cancelPress() {
        if (pressTime != -1) {
            pressTime = -1;
            // Every finished or cancelled press schedules the fade again.
            scheduleDim();
        }
    }

    private void onRelease(MotionEvent motionEvent) {
        if (pressTime != -1) {
            // A release counts as a click only when the press lasted less than the long-press
            // delay; longer holds just end the press.
            if (isTap()) {
                int eventX = Float.valueOf(motionEvent.getX()).intValue();
                int eventY = Float.valueOf(motionEvent.getY()).intValue();
                listener.onClick(eventX, eventY);
            }
            cancelPress();
        }
    }

    private void onPress(MotionEvent motionEvent) {
        pressTime = System.currentTimeMillis();
        cancelDim();
        // A center at 300 and a touch at 320 give an offset of -20, so moving the finger to 400
        // puts the center at 380.
        offsetX = posX - motionEvent.getX();
        offsetY = posY - motionEvent.getY();
    }

    private void onDrag(MotionEvent motionEvent) {
        if (pressTime != -1) {
            // Ignored when no press is in progress; the new position is clamped using the menu's
            // size.
            posX = Float.valueOf(motionEvent.getX() + offsetX).intValue();
            posX = screenMetrics.clampY(posX, listener.getWidth());
            posY = Float.valueOf(motionEvent.getY() + offsetY).intValue();
            posY = screenMetrics.clampX(posY, listener.getHeight());
        }
    }

    private boolean isTap() {
        return System.currentTimeMillis() - pressTime < screenMetrics.getLongPressDelay();
    }

    private void cancelDim() {
        handler.removeCallbacks(dimTask);
    }

    private void invalidateView() {
        view.invalidate();
    }

    private void requestRedraw() {
        listener.invalidateRegion(view);
    }


}
