/*
 * Draws a horizontal step tracker for the order status entries in mornal. onDraw splits the width
 * into eighths and centres step i at x + 2x·i, which leaves room for four steps. It draws each
 * step's marker first, then the connectors between neighbours, then each step's time and label. A
 * status of "0" marks an unreached step: it gets a grey marker and a dashed connector leading into
 * it.
 */
package com.gardevia.android.ui.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.gardevia.android.ui.order.OrderStatusDescribeInfo;
import com.gardevia.mall.android.R;

import java.util.ArrayList;
import java.util.List;

public class CustomRoundTrue extends View {

    /**
     * Shared by onDraw and drawReal; drawReal leaves its colour set to orange.
     */
    private final Paint paint;
    private final Context context;
    int radius = 30;
    int vivio = 4;
    public List<OrderStatusDescribeInfo> mornal = new ArrayList<>();

    public CustomRoundTrue(Context context) {
        this(context, null);
    }

    public CustomRoundTrue(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        OrderStatusDescribeInfo mornal1;
        // Recomputed on every draw, so the field's initial 30 only holds until the first draw; at
        // density 2.0 this gives 30px.
        radius = dip2px(15);
        int y = getHeight() / 2;
        // With a width of 800, x is 100 and the centres fall at 100, 300, 500 and 700.
        int x = getWidth() / 8;
        // Gap between neighbouring circle edges: with x 100 and radius 30, 200 − 60 = 140, so
        // lines is 136 and the dash pattern gets 68 entries of 3px.
        int width2 = x * 2 - 2 * radius;
        int lines = width2 - 4;
        // dash pattern for the connecting lines of unfinished steps
        mFloat = new float[lines / 2];
        int i = 0;
        for (int line = 0; line < lines / 2; line++) {
            mFloat[line] = 3.0f;

        }
        int y2 = y - radius - radius / 2;
        while (i < mornal.size()) {
            mornal1 = mornal.get(i);
            int circleX = x + i * 2 * x;
            paint.setARGB(255, 153, 153, 153);
            paint.setStrokeWidth(2);
            if (mornal1.getStatus().equals("0")) {
                canvas.drawCircle(circleX, y2, radius, paint);
            } else {
                drawReal(circleX, y2, canvas);
            }
            i++;
        }

        // Connector p joins step p to step p+1 and is styled by the later step's status.
        for (int p = 0; p < mornal.size() - 1; p++) {
            boolean end = true;
            if (p + 1 < mornal.size()) {
                mornal1 = mornal.get(p + 1);
                if (mornal1.getStatus().equals("0")) {
                    end = false;
                }
            }
            // Starts 2px past the edge of circle p and ends 2px before circle p+1; with x 100 and
            // radius 30, connector 0 spans 132 to 268.
            int lineStartX = (p) * 2 * x + x + radius + 2;
            int lineEndX = (p) * 2 * x + x + 2 * x - radius - 2;
            if (!end) {

                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);

                paint.setColor(Color.DKGRAY);
                Path p1 = new Path();
                p1.moveTo(lineStartX, y2);
                p1.lineTo(lineEndX, y2);

                PathEffect effect = new DashPathEffect(mFloat, 1);
                paint.setPathEffect(effect);
                canvas.drawPath(p1, paint);

            } else {
                paint.setARGB(255, 255, 108, 0);
                canvas.drawLine(lineStartX, y2, lineEndX, y2, paint);
            }

        }

        int timeY = y + radius;
        Paint mPaintLines = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPaintLines.setStrokeWidth(3);
        mPaintLines.setTextSize(dip2px(14));
        mPaintLines.setTextAlign(Paint.Align.LEFT);
        Rect rect = new Rect();

        for (int j = 0; j < mornal.size(); j++) {

            OrderStatusDescribeInfo bean = mornal.get(j);
            int textX = x + j * 2 * x;

            // The height of the label's first character sets the offset of the label row, so
            // getText must hold at least one character.
            mPaintLines.getTextBounds(bean.getText(), 0, 1, rect);
            float textY = timeY + rect.height() + radius / 2;

            // Status "1" shows the time in grey and the label in green, "2" shows both in red, and
            // any other status shows only the label in grey; each string is centred by subtracting
            // half its measured width.
            if (bean.getStatus().equals("1")) {
                mPaintLines.setColor(getResources().getColor(R.color.black_A38));
                mPaintLines.getTextBounds(bean.getTime(), 0, bean.getTime()
                        .length(), rect);
                canvas.drawText(bean.getTime(), textX - rect.width() / 2, timeY, mPaintLines);

                mPaintLines.setColor(getResources().getColor(R.color.green_500));
                mPaintLines.getTextBounds(bean.getText(), 0, bean.getText()
                        .length(), rect);
                canvas.drawText(bean.getText(), textX - rect.width() / 2, textY, mPaintLines);

            } else if (bean.getStatus().equals("2")) {
                mPaintLines.setColor(getResources().getColor(R.color.black_A38));
                mPaintLines.getTextBounds(bean.getTime(), 0, bean.getTime().length(), rect);
                canvas.drawText(bean.getTime(), textX - rect.width() / 2, timeY, mPaintLines);

                mPaintLines.setColor(getResources().getColor(R.color.red_kitchenCellAltBackground));
                mPaintLines.getTextBounds(bean.getText(), 0, bean.getText().length(), rect);
                canvas.drawText(bean.getText(), textX - rect.width() / 2, textY, mPaintLines);
            } else {
                mPaintLines.setColor(getResources().getColor(R.color.black_A44));

                mPaintLines.getTextBounds(bean.getText(), 0, bean.getText().length(), rect);
                canvas.drawText(bean.getText(), textX - rect.width() / 2, textY, mPaintLines);
            }

        }

        super.onDraw(canvas);
    }

    float[] mFloat;

    /**
     * Draws a reached step as an orange disc covered by a white disc 3px smaller, which leaves a
     * ring, plus an orange dot of a third of the radius.
     */
    public void drawReal(int x, int y, Canvas canvas) {
        paint.setARGB(255, 255, 108, 0);
        paint.setStrokeWidth(2);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius - 3, paint);
        paint.setARGB(255, 255, 108, 0);

        paint.setStrokeWidth(2);
        canvas.drawCircle(x, y, radius / 3, paint);
    }


    /**
     * Converts dp to pixels, adding 0.5 to round: 15dp at density 1.5 gives 23.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Keeps the list by reference, so later changes to it show on the next redraw; vivio records
     * its size.
     */
    public void setMornal(List<OrderStatusDescribeInfo> mornal) {
        this.mornal = mornal;
        vivio = mornal.size();
        invalidate();
    }

}
