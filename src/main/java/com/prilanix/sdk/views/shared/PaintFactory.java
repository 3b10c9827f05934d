package com.prilanix.sdk.views.shared;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Builds Paint objects for custom drawing. Each one starts from an anti-aliased, dithered default
 * and then gets a color, alpha, stroke, text size or the icon typeface. The view passed in only
 * provides the context that the icon typeface is loaded from.
 */
public class PaintFactory {
    /**
     * Alpha for dim strokes on the 0 to 255 scale, about 16 percent opacity.
     */
    public static final int DIM_ALPHA = 40;
    public static final int MAX_ALPHA = 255;
    private final Context context;

    public PaintFactory(View view) {
        this.context = view.getContext();
    }

    public Paint createPaint(int color, int alpha) {
        Paint paint = createDefaultPaint();
        paint.setColor(color);
        // Alpha must be set after the color, because setColor replaces the alpha with the color's
        // own alpha byte.
        paint.setAlpha(alpha);
        return paint;
    }

    public Paint createTextPaint(int color, int alpha, int size) {
        Paint paint = createPaint(color, alpha);
        paint.setTextSize(size);
        return paint;
    }

    public Paint createDimStrokePaint(int strokeWidth) {
        Paint dimPaint = createDefaultPaint();
        dimPaint.setStyle(Paint.Style.STROKE);
        dimPaint.setStrokeWidth(strokeWidth);
        dimPaint.setColor(Color.BLACK);
        dimPaint.setAlpha(DIM_ALPHA);
        return dimPaint;
    }

    public Paint createAlphaPaint(float alpha) {
        Paint alphaPaint = createDefaultPaint();
        alphaPaint.setColor(Color.BLACK);
        // Maps a 0 to 1 fraction onto 0 to 255 with truncation: 0.5 gives 127.5 and then 127.
        // Values outside 0 to 1 are not clamped here.
        alphaPaint.setAlpha(Float.valueOf(MAX_ALPHA * alpha).intValue());
        return alphaPaint;
    }

    public Paint createColoredStrokePaint(int color, int strokeWidth) {
        Paint paint = createDefaultPaint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    public Paint createTypefacePaint(int color, int textSizePixels) {
        Paint paint = createDefaultPaint();
        paint.setColor(color);
        paint.setTypeface(IconFont.getTypeface(context));
        paint.setTextSize(textSizePixels);
        return paint;
    }

    public int measureTextHeight(String text, Paint paint) {
        final Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.bottom;
    }

    public Paint createDefaultPaint() {
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }
}
