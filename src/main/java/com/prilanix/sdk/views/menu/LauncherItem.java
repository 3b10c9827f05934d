/*
 * Draws the launcher trigger as two stacked glyphs, a white background glyph and a black icon
 * glyph, and forwards taps to a ClickListener. One shared Paint is recoloured between the two
 * drawText calls, so the drawing order decides which glyph ends up on top. As in the circle item,
 * draw records the centre that invalidateRegion later repaints around, and contains tests against
 * the centre the caller supplies.
 */
package com.prilanix.sdk.views.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.view.View;

import com.prilanix.sdk.R;
import com.prilanix.sdk.views.shared.PaintFactory;
import com.prilanix.sdk.views.shared.ResourceResolver;

/**
 * Represents the PrilaNix Launcher icon (trigger icon for the menu)
 */
public class LauncherItem implements Menu {

    public interface ClickListener {
        void onLauncherClick();
    }

    private final int size;
    private final String backgroundLabel;
    private final String iconLabel;
    /**
     * Shared by both glyphs; applyPaint must run before each drawText because the colour and alpha
     * differ per layer.
     */
    private Paint paint;
    private final int textOffset;
    private final ClickListener listener;

    private int touchX;
    private int touchY;

    public LauncherItem(View parent, @NonNull ClickListener listener) {
        this(listener, new ResourceResolver(parent), new PaintFactory(parent));
    }

    public LauncherItem(@NonNull ClickListener listener, ResourceResolver resources, PaintFactory paints) {
        this.listener = listener;
        size = resources.getDimensionPx(R.dimen.prilanix_launcher_size);
        iconLabel = resources.getString(R.string.prilanix_icon_launcher);
        backgroundLabel = resources.getString(R.string.prilanix_icon_launcher_background);
        // The glyph text size equals the item size, so each glyph fills the square.
        paint = paints.createTypefacePaint(Color.BLACK, size);
        textOffset = paints.measureTextHeight(iconLabel, paint);
    }

    @Override
    public void draw(Canvas canvas, int x, int y, int alpha) {
        // Both glyphs share the same origin (left edge at x - radius, baseline at y + radius -
        // textOffset), so they overlay exactly.
        final int radius = size / 2;
        touchX = x;
        touchY = y;

        // Draw the background glyph in white
        applyPaint(Color.WHITE, alpha);
        // Drawn first so the black icon glyph paints over it.
        canvas.drawText(backgroundLabel, x - radius, y + radius - textOffset, paint);

        // Draw the launcher character in black
        applyPaint(Color.BLACK, alpha);
        canvas.drawText(iconLabel, x - radius, y + radius - textOffset, paint);
    }

    @Override
    public void invalidateRegion(View parent) {
        // Repaints a 2*size square around the last drawn centre, which is generous for a glyph of
        // about size by size.
        parent.invalidate(touchX - size, touchY - size, touchX + size, touchY + size);
    }

    @Override
    public boolean contains(int centerX, int centerY, float x, float y) {
        final int radius = size / 2;

        // Axis-aligned square hit test with strict edges; the glyph is treated as a box, not a
        // circle.
        return x < centerX + radius && x > centerX - radius
                && y > centerY - radius && y < centerY + radius;
    }

    @Override
    public boolean consumesTouch() {
        return false;
    }

    @Override
    public void onClick(int centerX, int centerY) {
        listener.onLauncherClick();
    }

    @Override
    public void onLongPress(int centerX, int centerY) {
    }

    /**
     * setColor also sets the alpha from the colour, so setAlpha has to follow it or the fade alpha
     * would be lost.
     */
    private void applyPaint(int color, int alpha) {
        paint.setColor(color);
        paint.setAlpha(alpha);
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
