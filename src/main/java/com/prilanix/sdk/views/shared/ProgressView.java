/*
 * Draws a progress strip of five equal colored segments and, while animated, a highlight that
 * sweeps across them. An ObjectAnimator drives a 0 to 1 value through setInterpolator, which
 * stores the value and redraws. onDraw turns that value into a slot position and a fade within it,
 * then paints four highlight blocks of varying alpha. Cancelling the animator, directly or on
 * detach, resets the value to 0 through ProgressAnimationListener, which removes the highlight.
 */
package com.prilanix.sdk.views.shared;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.prilanix.sdk.R;

public class ProgressView extends View {
    /**
     * Extra slots before the first segment, so the highlight can enter from beyond the left edge.
     */
    public static final int EXTRA_SEGMENTS = 4;

    private static final int ALPHA_LOW = 70;
    private static final int ALPHA_HIGH = 155;

    /**
     * The number of entries sets the segment count that onDraw uses.
     */
    private int[] segmentColors = new int[5];

    private int segmentWidth;
    private int segmentHeight;

    private Paint segmentPaint;
    private Paint highlightPaint;

    /**
     * Working position, in segments, of the next highlight block; drawHighlight advances it.
     */
    private float highlightOffset;
    private float interpolation;

    private ObjectAnimator animator;

    public ProgressView(Context context) {
        super(context);
        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    @TargetApi(21)
    public ProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    private void initPaints() {
        PaintFactory paintFactory = new PaintFactory(this);
        segmentPaint = paintFactory.createDefaultPaint();
        highlightPaint = paintFactory.createDefaultPaint();

        ResourceResolver resolver = new ResourceResolver(this);

        highlightPaint.setColor(resolver.getColor(R.color.prilanix_white));

        segmentColors[0] = resolver.getColor(R.color.prilanix_progress_bar_1);
        segmentColors[1] = resolver.getColor(R.color.prilanix_progress_bar_2);
        segmentColors[2] = resolver.getColor(R.color.prilanix_progress_bar_3);
        segmentColors[3] = resolver.getColor(R.color.prilanix_progress_bar_4);
        segmentColors[4] = resolver.getColor(R.color.prilanix_progress_bar_5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int left = 0;

        // Integer division: a 1082 px wide canvas gives segments of 216 px and leaves 2 px
        // unpainted at the right.
        segmentWidth = canvas.getWidth() / segmentColors.length;
        segmentHeight = canvas.getHeight();

        for (int color : segmentColors) {
            segmentPaint.setColor(color);
            canvas.drawRect(left, 0, left + segmentWidth, segmentHeight, segmentPaint);
            left += segmentWidth;
        }

        // A value of 0 means idle, so no highlight is drawn.
        if (interpolation != 0) {
            final int segmentCount = segmentColors.length + EXTRA_SEGMENTS;
            // With 9 slots, an interpolation of 0.5 gives 4.5, so the integer part is 4, the
            // fraction is 0.5 and the start offset is 0.
            final float interpolationIntegerPart = Float.valueOf(interpolation * segmentCount).intValue();
            final float interpolationFractionalPart = interpolation * segmentCount - interpolationIntegerPart;
            highlightOffset = interpolationIntegerPart - EXTRA_SEGMENTS;

            // For a fraction of 0.5, lightest is 77 and light is 35, so the blocks at offsets 0 to
            // 3 get alphas 78, 190, 190 and 77. As the fraction grows, the first block fades and
            // the last one brightens.
            final int lightest = Float.valueOf(interpolationFractionalPart * ALPHA_HIGH).intValue();
            final int light = Float.valueOf(interpolationFractionalPart * ALPHA_LOW).intValue();

            drawHighlight(canvas, ALPHA_HIGH - lightest);
            drawHighlight(canvas, ALPHA_HIGH + ALPHA_LOW - light);
            drawHighlight(canvas, ALPHA_HIGH + light);
            drawHighlight(canvas, lightest);
        }
    }

    private void drawHighlight(Canvas canvas, int alpha) {
        highlightPaint.setAlpha(alpha);

        // Blocks at negative offsets are skipped, and blocks from offset 5 onward lie beyond the
        // canvas width.
        if (segmentWidth * highlightOffset >= 0) {
            canvas.drawRect(segmentWidth * highlightOffset, 0, segmentWidth * (highlightOffset + 1), segmentHeight, highlightPaint);
        }
        // Advances even when a block is skipped, so the four calls always cover four consecutive
        // slots.
        highlightOffset++;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinitely repeating animator from running after the view leaves the window.
        stopAnimation();
    }

    public void startAnimation() {
        if (animator != null) {
            // Cancelling the previous animator first leaves only one animator driving the view.
            animator.cancel();
        }
        // The property name "interpolator" makes ObjectAnimator call setInterpolator(float), so
        // renaming that method breaks the animation.
        animator = ObjectAnimator.ofFloat(this, "interpolator", 0f, 1f);
        // One full sweep takes 2.5 seconds at constant speed and repeats until cancelled.
        animator.setDuration(2500);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.INFINITE);
        animator.addListener(new ProgressAnimationListener(this));
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public void setInterpolator(float interpolation) {
        // Invalidating makes each animated value reach onDraw.
        this.interpolation = interpolation;
        invalidate();
    }
}
