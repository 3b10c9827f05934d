/*
 * Draws a round, tappable menu item as a translucent black circle with a white glyph centred on
 * it, and forwards taps to a ClickListener. Sizes, label and paints come once from the resolver
 * and paint factory in the constructor. Each draw call records the centre it was drawn at, and
 * invalidateRegion later uses that centre to repaint the area. Hit testing uses the centre the
 * caller passes in, not the recorded one.
 */
package com.prilanix.sdk.views.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;

import com.prilanix.sdk.R;
import com.prilanix.sdk.views.shared.PaintFactory;
import com.prilanix.sdk.views.shared.ResourceResolver;

/**
 * Round menu item showing the spectacles icon on a translucent black circle
 */
public class CircleMenuItem implements Menu {

    /**
     * Base opacity of the circle and glyph; at full input alpha (255) both are drawn at 204.
     */
    private static final int CIRCLE_ALPHA = 204;

    public interface ClickListener {
        void onCircleMenuClick();
    }

    private final int size;
    private final String label;
    private Paint textPaint;
    private final int textOffset;
    private final ClickListener listener;
    private final Paint circlePaint;

    /**
     * Centre from the most recent draw call; until the first draw it is 0,0, so invalidateRegion
     * only makes sense after draw.
     */
    private int lastX;
    private int lastY;

    public CircleMenuItem(View parent, @NonNull ClickListener listener) {
        this(listener, new ResourceResolver(parent), new PaintFactory(parent));
    }

    public CircleMenuItem(@NonNull ClickListener listener, ResourceResolver resources, PaintFactory paints) {
        this.listener = listener;
        size = resources.getDimensionPx(R.dimen.prilanix_launcher_size);
        label = resources.getString(R.string.prilanix_icon_spectacles);
        // Glyph text size is 70% of the item size, truncated to an int, so a size of 100 gives 70.
        textPaint = paints.createTypefacePaint(Color.WHITE, Float.valueOf(size * 0.7f).intValue());
        circlePaint = paints.createPaint(Color.BLACK, CIRCLE_ALPHA);
        // Vertical correction measured once for the label and subtracted from the baseline on
        // every draw.
        textOffset = paints.measureTextHeight(label, textPaint);
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int alpha) {
        // Scales the caller's fade alpha into the 0..204 range with integer division; for example
        // alpha 128 gives 128*204/255 = 102.
        final int scaledAlpha = alpha * CIRCLE_ALPHA / 255;
        final int radius = size / 2;

        lastX = x;
        lastY = y;

        circlePaint.setAlpha(scaledAlpha);
        textPaint.setAlpha(scaledAlpha);

        // First draw the circle
        canvas.drawCircle(x, y, radius, circlePaint);

        // Only the first character's bounds are measured, and they centre the glyph on the circle
        // horizontally and vertically.
        Rect bounds = new Rect();
        textPaint.getTextBounds(label, 0, 1, bounds);
        canvas.drawText(label, x - bounds.width() / 2, y + bounds.height() / 2 - textOffset, textPaint);
    }

    @Override
    public void invalidateRegion(View parent) {
        // Invalidates a square of twice the size around the last centre, which fully covers the
        // circle of radius size/2.
        parent.invalidate(lastX - size, lastY - size, lastX + size, lastY + size);
    }

    @Override
    public boolean contains(int centerX, int centerY, float x, float y) {
        final int radius = size / 2;

        // Bounding-square test with strict comparisons, so points exactly on the edge miss; with
        // size 100 and centre (50,50), x must lie strictly between 0 and 100.
        return x < centerX + radius && x > centerX - radius
                && y > centerY - radius && y < centerY + radius;
    }

    @Override
    public boolean consumesTouch() {
        // Returning false leaves the touch to other handlers.
        return false;
    }

    @Override
    public void onClick(int centerX, int centerY) {
        listener.onCircleMenuClick();
    }

    @Override
    public void onLongPress(int centerX, int centerY) {
    }

    @Override
    public int getWidth() {
        return size;
    }

    @Override
    public int getHeight() {
        return size;
    }
}
