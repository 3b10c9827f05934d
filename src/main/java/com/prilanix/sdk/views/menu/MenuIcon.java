/*
 * Draws one menu entry as a large glyph with a smaller caption centred beneath it, and hit-tests
 * against where it was last drawn. The nested factory resolves the glyph and caption strings and
 * the shared dimensions, then builds icons through the private constructor. The spectacles icon
 * additionally gets a rebuilt glyph paint. setOffset shifts both drawing and hit testing, so the
 * offset must stay the same between a draw and the hit test that follows it.
 */
package com.prilanix.sdk.views.menu;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.StringRes;

import com.prilanix.sdk.R;
import com.prilanix.sdk.views.shared.PaintFactory;
import com.prilanix.sdk.views.shared.ResourceResolver;

public class MenuIcon {

    private static final int MAX_ALPHA = 255;

    /**
     * Glyph text size in pixels; also the half-extent of the hit box.
     */
    private final int iconSize;
    private final int labelSize;
    private final String label;
    private final String subLabel;
    private final Paint subLabelPaint;
    private Paint labelPaint;
    /**
     * Extra translation added on top of the drawing position; it is kept separate so hitTest can
     * apply it too.
     */
    private int offsetX;
    private int offsetY;

    private int lastX;
    private int lastY;

    private MenuIcon(String label, String subLabel, int iconSize, int labelSize,
                     PaintFactory paints) {
        this.label = label;
        this.subLabel = subLabel;
        this.iconSize = iconSize;
        this.labelSize = labelSize;
        // Glyph paint, sized by the icon dimension; it may be replaced later by updatePaint.
        labelPaint = paints.createTypefacePaint(Color.WHITE, iconSize);
        subLabelPaint = paints.createTextPaint(Color.WHITE, MAX_ALPHA, labelSize);
    }

    public void draw(Canvas canvas, float x, float y) {
        // Float coordinates are truncated toward zero before drawing, so 12.9 draws at 12.
        drawAt(canvas, Float.valueOf(x).intValue(), Float.valueOf(y).intValue());
    }

    public void drawAt(Canvas canvas, int x, int y) {
        lastX = x;
        lastY = y;
        final int halfSize = labelSize / 2;
        // Half of the glyph's measured width, used to centre it horizontally on x; the same value
        // is also added to y for the glyph's baseline.
        final float iconWidth = labelPaint.measureText(label) / 2;
        final float labelWidth = subLabelPaint.measureText(subLabel) / 2;

        canvas.drawText(label, offsetX + x - iconWidth, offsetY + y + iconWidth, labelPaint);
        // The caption baseline sits a full iconSize plus half the label size below the centre,
        // placing it under the glyph.
        canvas.drawText(subLabel, offsetX + x - labelWidth, offsetY + y + iconSize + halfSize, subLabelPaint);
    }

    public int getHalfSize() {
        return iconSize / 2;
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public boolean hitTest(float x, float y) {
        // Square box extending iconSize (not half) on each side of the last drawn point plus
        // offset; for iconSize 40, lastX 100 and offsetX 0, x must lie strictly between 60 and
        // 140.
        return Math.abs(x - lastX - offsetX) < iconSize && Math.abs(y - lastY - offsetY) < iconSize;
    }

    private void updatePaint(PaintFactory paints, final int alpha) {
        // Replaces the glyph paint entirely, so any glyph paint settings made before are not
        // carried over.
        labelPaint = paints.createTypefacePaint(Color.WHITE, alpha);
    }

    public static class MenuIconFactory {

        private final ResourceResolver resources;
        private final PaintFactory paints;

        public MenuIconFactory(ResourceResolver resources, PaintFactory paints) {
            this.resources = resources;
            this.paints = paints;
        }

        public MenuIcon createSpectaclesIcon() {
            MenuIcon menuIcon = createIcon(R.string.prilanix_icon_spectacles, R.string.prilanix_icon_preview_label);
            // Only the spectacles icon swaps its glyph paint for one built with the large icon
            // dimension; caption, hit box and iconSize keep the regular values.
            final int extraSize = resources.getDimensionPx(R.dimen.prilanix_menu_icon_size_large);
            menuIcon.updatePaint(paints, extraSize);
            return menuIcon;
        }

        public MenuIcon createLogoutIcon() {
            return createIcon(R.string.prilanix_icon_logout, R.string.prilanix_icon_logout_label);
        }

        public MenuIcon createEditIcon() {
            return createIcon(R.string.prilanix_icon_edit, R.string.prilanix_icon_edit_label);
        }

        public MenuIcon createChangesIcon() {
            return createIcon(R.string.prilanix_icon_changes, R.string.prilanix_icon_changes_label);
        }

        public MenuIcon createMetricsIcon() {
            return createIcon(R.string.prilanix_icon_metrics, R.string.prilanix_icon_metrics_label);
        }

        private MenuIcon createIcon(@StringRes final int characterRes, @StringRes final int labelRes) {
            final String character = resources.getString(characterRes);
            final String label = resources.getString(labelRes);
            // Every icon from this factory shares the same icon and label dimensions; only the
            // glyph and caption strings differ.
            final int iconSize = resources.getDimensionPx(R.dimen.prilanix_menu_icon_size);
            final int labelSize = resources.getDimensionPx(R.dimen.prilanix_menu_label_size);

            return new MenuIcon(character, label, iconSize, labelSize, paints);
        }

    }
}
