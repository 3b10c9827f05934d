/*
 * Content that a DraggableButton positions and forwards touches to: its size, drawing at a center
 * with an alpha, hit testing, taps and outside touches.
 */
package com.prilanix.sdk.views.menu;

import android.graphics.Canvas;
import android.view.View;

public interface Menu {

    int getWidth();

    int getHeight();

    void draw(Canvas canvas, int x, int y, int alpha);

    void invalidateRegion(View view);

    boolean contains(int x, int y, float eventX, float eventY);

    void onClick(int eventX, int eventY);

    boolean consumesTouch();

    void onLongPress(int eventX, int eventY);

}
