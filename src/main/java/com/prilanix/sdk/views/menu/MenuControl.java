/*
 * Draws and handles a circular popup menu that settles on the screen middle. open records a start
 * point and animates sizeInterpolator from its current value to 1. As it rises, the circle grows
 * from at least launcher size while its center slides from the start point to the screen middle;
 * animateClose runs the value back to 0. A toggle icon animates angleInterpolator between 0 and 1,
 * which sweeps a highlighted wedge and switches which pair of icons is shown and tappable. The
 * setters called by ObjectAnimator invalidate the menu's area, so each animated step redraws.
 */
package com.prilanix.sdk.views.menu;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.prilanix.sdk.R;
import com.prilanix.sdk.views.shared.PaintFactory;
import com.prilanix.sdk.views.shared.ScreenMetrics;

public class MenuControl {

    public static final int ANIMATION_DURATION_MILLIS = 250;

    private static final int BACKGROUND_ALPHA = 204;
    private static final int HIGHLIGHT_ALPHA = 40;
    /**
     * Border, shadow and icons are drawn only once the circle reaches 80% of its animated size.
     */
    private static final float SIZE_THRESHOLD = 0.8f;
    /**
     * The left icons show and respond below 0.2 of the sweep and the right icons above 0.8;
     * between these values neither pair is shown or tappable.
     */
    private static final float ANGLE_LOW_THRESHOLD = 0.2f;
    private static final float ANGLE_HIGH_THRESHOLD = 0.8f;

    private final com.prilanix.sdk.views.shared.ResourceResolver dimensions;
    private final com.prilanix.sdk.views.shared.PaintFactory paintFactory;
    private final int launcherRadius;
    private final int menuRadius;
    private final int borderWidth;
    private final int shadowWidth;

    /**
     * Screen middle, fixed at construction; the wedge, the hit test and the final center all use
     * it.
     */
    private final int originX;
    private final int originY;
    private final View view;
    private final Paint backgroundPaint;
    private final Paint highlightPaint;
    private final Paint borderPaint;
    private final Paint shadowPaint;
    private MenuIcon toggleIcon;
    private MenuIcon upperIcon;
    private MenuIcon lowerIcon;
    private MenuIcon rightUpperIcon;
    private MenuIcon rightLowerIcon;

    final MenuControl.Listener listener;
    /**
     * Set to false by open; while it is true, draw shows nothing and touches pass through.
     */
    boolean closed = true;

    /**
     * Open progress from 0 to 1, set through setSizeInterpolator by sizeAnimator.
     */
    float sizeInterpolator = 0;
    /**
     * Sweep progress from 0 to 1; it decides which icon pair is visible.
     */
    float angleInterpolator = 0;

    /**
     * Point the menu grows out of, as passed to open.
     */
    private int targetX;
    private int targetY;

    private float centerX;
    private float centerY;

    private ObjectAnimator sizeAnimator;
    private ObjectAnimator angleAnimator;

    MenuControl(View view,
                MenuControl.Listener listener,
                com.prilanix.sdk.views.shared.ResourceResolver dimensions,
                ScreenMetrics screenMetrics,
                PaintFactory paintFactory) {

        this.view = view;
        this.listener = listener;
        this.dimensions = dimensions;
        this.paintFactory = paintFactory;

        originX = screenMetrics.getHalfWidth();
        originY = screenMetrics.getHalfHeight();

        menuRadius = dimensions.getDimensionPx(R.dimen.prilanix_menu_radius);
        launcherRadius = dimensions.getDimensionPx(R.dimen.prilanix_launcher_size) / 2;
        borderWidth = dimensions.getDimensionPx(R.dimen.prilanix_menu_border);
        shadowWidth = dimensions.getDimensionPx(R.dimen.prilanix_menu_shadow);

        backgroundPaint = paintFactory.createPaint(Color.BLACK, BACKGROUND_ALPHA);
        highlightPaint = paintFactory.createPaint(Color.WHITE, HIGHLIGHT_ALPHA);
        borderPaint = paintFactory.createColoredStrokePaint(Color.WHITE, borderWidth);
        shadowPaint = paintFactory.createDimStrokePaint(shadowWidth);

        // Icon offsets depend on menuRadius, so they are set after it has been read.
        initIcons();
    }

    public MenuControl(View view, @NonNull MenuControl.Listener listener) {
        this(view, listener, new com.prilanix.sdk.views.shared.ResourceResolver(view),
                new com.prilanix.sdk.views.shared.ScreenMetrics(view),
                new PaintFactory(view));
    }

    public void close() {
        animateClose();
    }

    private void initIcons() {
        MenuIcon.MenuIconFactory factory = new MenuIcon.MenuIconFactory(dimensions, paintFactory);

        upperIcon = factory.createSpectaclesIcon();
        // Offsets are relative to the drawn center: the upper icons sit half a radius up and to
        // the right, and the toggle half a radius up and to the left.
        upperIcon.setOffset(menuRadius / 2, -menuRadius / 2);

        lowerIcon = factory.createLogoutIcon();
        // The lower icons sit on the vertical axis, half a radius down less the logout icon's half
        // size; both lower icons use that same size.
        lowerIcon.setOffset(0, menuRadius / 2 - lowerIcon.getHalfSize());

        toggleIcon = factory.createEditIcon();
        toggleIcon.setOffset(-menuRadius / 2, -menuRadius / 2);

        rightUpperIcon = factory.createChangesIcon();
        rightUpperIcon.setOffset(menuRadius / 2, -menuRadius / 2);

        rightLowerIcon = factory.createMetricsIcon();
        rightLowerIcon.setOffset(0, menuRadius / 2 - lowerIcon.getHalfSize());
    }

    public void draw(Canvas canvas) {
        if (!closed) {
            updateCenter();

            // Never smaller than the launcher, so the circle starts at button size: a 200 px
            // radius at 0.1 gives 20 px, and a launcher radius of 24 wins.
            float backgroundRadius = Math.max(menuRadius * sizeInterpolator, launcherRadius);
            canvas.drawCircle(centerX, centerY, backgroundRadius, backgroundPaint);

            // While the circle is small, only the dark disc is drawn.
            if (sizeInterpolator < SIZE_THRESHOLD) return;

            // The shadow and border rings scale with the same progress, so they grow with the
            // disc.
            canvas.drawCircle(centerX, centerY, (menuRadius + borderWidth / 2 + shadowWidth / 2) * sizeInterpolator, shadowPaint);
            canvas.drawCircle(centerX, centerY, (menuRadius + borderWidth / 2) * sizeInterpolator, borderPaint);

            toggleIcon.draw(canvas, centerX, centerY);

            // The wedge is drawn after the toggle and before the icon pairs, and it is centered on
            // the screen middle rather than on the moving center.
            drawSweepArc(canvas);

            if (angleInterpolator < ANGLE_LOW_THRESHOLD) {
                upperIcon.draw(canvas, centerX, centerY);
                lowerIcon.draw(canvas, centerX, centerY);
            } else if (angleInterpolator > ANGLE_HIGH_THRESHOLD) {
                rightUpperIcon.draw(canvas, centerX, centerY);
                rightLowerIcon.draw(canvas, centerX, centerY);
            }
        }
    }

    final void updateCenter() {
        // Linear slide from the start point at progress 0 to the screen middle at 1: origin 540,
        // target 100 and progress 0.5 give 540 - 440 * 0.5 = 320.
        centerX = originX + (targetX - originX) * (1 - sizeInterpolator);
        centerY = originY + (targetY - originY) * (1 - sizeInterpolator);
    }

    private void drawSweepArc(Canvas canvas) {
        if (angleInterpolator > 0) {

            RectF arcBounds = new RectF(originX - menuRadius,
                    originY - menuRadius,
                    originX + menuRadius,
                    originY + menuRadius);
            // Android measures angles clockwise from three o'clock, so the fully open wedge begins
            // at twelve o'clock and spans 240 degrees to 150; at 0.5 it runs from -45 over 120
            // degrees to 75.
            canvas.drawArc(arcBounds,
                    -90 * angleInterpolator,
                    240 * angleInterpolator,
                    true,
                    highlightPaint);

            // The edges use the same angles scaled by angleInterpolator (150 * 0.5 = 75 and -90 *
            // 0.5 = -45 at half sweep), so the lines always bound the wedge.
            drawRadialLine(canvas, 240 - 90);
            drawRadialLine(canvas, -90);
        }
    }

    private void drawRadialLine(Canvas canvas, int value) {
        // Converts degrees to radians; because y grows downward, cos and sin go in the same
        // clockwise direction as drawArc.
        double rad = (float) (value * angleInterpolator * Math.PI / 180);
        float xPos = (float) (originX + menuRadius * Math.cos(rad));
        float yPos = (float) (originY + menuRadius * Math.sin(rad));
        canvas.drawLine(originX,
                originY,
                xPos,
                yPos,
                borderPaint);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (closed) return false;

        // The inside test is a square with half-side menuRadius around the screen middle, and only
        // ACTION_DOWN inside it acts; other actions inside go unconsumed.
        if (isInsideMenu(motionEvent.getX(), motionEvent.getY())) {
            if (motionEvent.getActionMasked() != MotionEvent.ACTION_DOWN) return false;

            if (toggleIcon.hitTest(motionEvent.getX(), motionEvent.getY())) {
                // The toggle opens the sweep only from exactly 0; any other value, including one
                // mid-animation, sends it back to 0.
                if (angleInterpolator == 0) {
                    animateAngleOpen();
                } else {
                    animateAngleClose();
                }
            } else {
                // The upper and lower left icons map to exit and openEditor, and the right lower
                // and upper icons map to enablePreview and disablePreview.
                if (angleInterpolator < ANGLE_LOW_THRESHOLD) {
                    if (upperIcon.hitTest(motionEvent.getX(), motionEvent.getY())) {
                        listener.exit();
                    } else if (lowerIcon.hitTest(motionEvent.getX(), motionEvent.getY())) {
                        listener.openEditor();
                    }
                } else if (angleInterpolator > ANGLE_HIGH_THRESHOLD) {
                    if (rightLowerIcon.hitTest(motionEvent.getX(), motionEvent.getY())) {
                        listener.enablePreview();
                    } else if (rightUpperIcon.hitTest(motionEvent.getX(), motionEvent.getY())) {
                        listener.disablePreview();
                    }
                }
            }
        } else {
            // A touch outside starts closing and returns false, so the caller can offer the event
            // to other handlers.
            animateClose();
            return false;
        }
        return true;
    }

    private boolean isInsideMenu(float xPos, float yPos) {
        return Math.abs(originX - xPos) < menuRadius && Math.abs(originY - yPos) < menuRadius;
    }

    final void invalidateMenu() {
        // Covers the full ring plus border and shadow around the current center, truncated to
        // pixels, whatever the present size.
        int radius = menuRadius + borderWidth / 2 + shadowWidth / 2;
        int centerX = Float.valueOf(this.centerX).intValue();
        int centerY = Float.valueOf(this.centerY).intValue();
        view.invalidate(centerX - radius,
                centerY - radius,
                centerX + radius,
                centerY + radius);
    }

    public void open(int xPos, int yPos) {
        // Start point for updateCenter; opening resumes from the current progress because the
        // animator starts at sizeInterpolator.
        targetX = xPos;
        targetY = yPos;
        closed = false;
        animateOpen();
    }

    protected void animateClose() {
        // Only one size animation runs at a time, and the new one continues from the current
        // value.
        if (sizeAnimator != null) sizeAnimator.cancel();

        sizeAnimator = ObjectAnimator.ofFloat(this, "sizeInterpolator", sizeInterpolator, 0);
        sizeAnimator.setInterpolator(new AccelerateInterpolator());
        sizeAnimator.setDuration(ANIMATION_DURATION_MILLIS);
        sizeAnimator.addListener(new MenuOpenListener(this));
        sizeAnimator.start();
    }

    protected void animateOpen() {
        if (sizeAnimator != null) sizeAnimator.cancel();

        sizeAnimator = ObjectAnimator.ofFloat(this, "sizeInterpolator", sizeInterpolator, 1);
        sizeAnimator.setInterpolator(new AccelerateInterpolator());
        sizeAnimator.setDuration(ANIMATION_DURATION_MILLIS);
        sizeAnimator.addListener(new MenuCloseListener(this));
        sizeAnimator.start();
    }

    protected void animateAngleOpen() {
        // Angle animations have no end listener; the icon pair drawn simply follows the current
        // value.
        if (angleAnimator != null) angleAnimator.cancel();

        angleAnimator = ObjectAnimator.ofFloat(this, "angleInterpolator", angleInterpolator, 1);
        angleAnimator.setInterpolator(new AccelerateInterpolator());
        angleAnimator.setDuration(ANIMATION_DURATION_MILLIS);
        angleAnimator.start();
    }

    protected void animateAngleClose() {
        if (angleAnimator != null) angleAnimator.cancel();

        angleAnimator = ObjectAnimator.ofFloat(this, "angleInterpolator", angleInterpolator, 0);
        angleAnimator.setInterpolator(new AccelerateInterpolator());
        angleAnimator.setDuration(ANIMATION_DURATION_MILLIS);
        angleAnimator.start();
    }

    // Called by ObjectAnimator through the "sizeInterpolator" property
    @SuppressWarnings("unused")
    public void setSizeInterpolator(float value) {
        sizeInterpolator = value;
        invalidateMenu();
    }

    // Called by ObjectAnimator through the "angleInterpolator" property
    @SuppressWarnings("unused")
    public void setAngleInterpolator(float value) {
        angleInterpolator = value;
        invalidateMenu();
    }

    public interface Listener {
        void refresh();

        void exit();

        void openEditor();

        void enablePreview();

        void disablePreview();
    }


}
