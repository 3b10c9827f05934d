/*
 * Draws and drives a horizontal rounded bar of equal slots: two slots in compact mode (a
 * highlighted first slot and close), or five otherwise (highlighted first slot, undo, redo,
 * confirm, close). A DraggableButton calls draw with a center and an alpha, and draw stores that
 * center. contains, onClick, invalidateRegion and the slot helpers all read the stored center, so
 * they follow the last drawn position. Slot edges scale with widthInterpolator, which
 * animateCollapse drives from its current value down to 0. Dividers and labels appear only at full
 * width, and taps and long presses turn into ActionListener callbacks.
 */
package com.prilanix.sdk.views.menu;

import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.prilanix.sdk.R;
import com.prilanix.sdk.views.edit.ViewElements;
import com.prilanix.sdk.views.edit.ViewElementsTreeHelper;
import com.prilanix.sdk.views.shared.PaintFactory;
import com.prilanix.sdk.views.shared.ResourceResolver;

public class ActionMenu implements Menu {

    /**
     * Length of the collapse animation started by animateCollapse.
     */
    private static final int ANIMATION_DURATION_MILLIS = 250;
    /**
     * Scale applied to the incoming alpha in draw: at full alpha 255, the fill, dividers and
     * enabled labels get 255 * 204 / 255 = 204.
     */
    private static final int BACKGROUND_ALPHA = 204;
    private static final float ICON_SCALE = 0.7f;
    /**
     * Alpha for labels whose action is unavailable; draw rescales it, so a dimmed button alpha of
     * 77 gives 77 * 80 / 255 = 24.
     */
    private static final int DISABLED_TEXT_ALPHA = 80;

    private final View view;
    private final int totalWidth;

    private final int iconSize;
    private final float dividerHalfLength;
    private final int cornerRadius;
    private final Paint backgroundPaint;
    private final Paint dividerPaint;
    private final int iconRadius;
    private final int halfWidth;

    /**
     * Center from the latest draw call; hit tests, clicks and invalidation all measure from it,
     * and it stays 0 until the first draw.
     */
    private int centerX;
    private int centerY;

    private ObjectAnimator widthAnimator;
    /**
     * Blocks repeated long-press handling; see onLongPress for when it is cleared.
     */
    private boolean longPressHandled;
    private final int iconCount;
    final ActionListener listener;

    /**
     * Fraction of the full width currently drawn: 1 when expanded, animated toward 0 by
     * animateCollapse.
     */
    private float widthInterpolator = 1;
    private final boolean compact;
    private final int shadowWidth;
    private final int borderWidth;
    private final Paint shadowPaint;
    private final Paint enabledTextPaint;
    private final Paint disabledTextPaint;
    private final String undoIcon;
    private final String redoIcon;
    private final String checkIcon;
    private final String closeIcon;
    private final Paint highlightPaint;

    public ActionMenu(View view,
                      @NonNull ActionListener actionListener,
                      ResourceResolver dimensions,
                      PaintFactory paintFactory,
                      boolean compact) {

        this.compact = compact;
        // Slot count: compact mode keeps the first slot and a close slot, and full mode adds undo,
        // redo and confirm.
        this.iconCount = compact ? 2 : 5;

        this.view = view;
        this.listener = actionListener;

        // One launcher-size square per slot, so a 48 px launcher gives 48 * 5 = 240 px in full
        // mode and a halfWidth of 120.
        totalWidth = dimensions.getDimensionPx(R.dimen.prilanix_launcher_size) * iconCount;
        halfWidth = totalWidth / 2;
        iconSize = dimensions.getDimensionPx(R.dimen.prilanix_launcher_size);
        iconRadius = iconSize / 2;
        // Short dividers reach 70% of the icon radius above and below the center, so a radius of
        // 24 gives 16.8 px each way.
        dividerHalfLength = iconRadius * ICON_SCALE;
        cornerRadius = dimensions.getDimensionPx(R.dimen.prilanix_edit_control_corner);
        backgroundPaint = paintFactory.createDefaultPaint();
        this.highlightPaint = paintFactory.createPaint(Color.WHITE, 40);
        borderWidth = dimensions.getDimensionPx(R.dimen.prilanix_menu_border);
        shadowWidth = dimensions.getDimensionPx(R.dimen.prilanix_menu_shadow);

        dividerPaint = paintFactory.createColoredStrokePaint(Color.WHITE, borderWidth);
        this.shadowPaint = paintFactory.createDimStrokePaint(shadowWidth);
        this.enabledTextPaint = paintFactory.createTypefacePaint(Color.WHITE, iconRadius);
        this.disabledTextPaint = paintFactory.createTypefacePaint(Color.WHITE, iconRadius);
        // Initial alpha only; draw resets the alpha of every paint on each frame.
        this.disabledTextPaint.setAlpha(DISABLED_TEXT_ALPHA);
        undoIcon = dimensions.getString(R.string.prilanix_icon_undo);
        redoIcon = dimensions.getString(R.string.prilanix_icon_redo);
        checkIcon = dimensions.getString(R.string.prilanix_icon_check);
        closeIcon = dimensions.getString(R.string.prilanix_icon_x);
    }

    public ActionMenu(View view, @NonNull ActionListener actionListener, boolean compact) {
        this(view, actionListener,
                new ResourceResolver(view),
                new PaintFactory(view),
                compact);
    }

    // Called by ObjectAnimator through the "widthInterpolator" property
    public void setWidthInterpolator(float widthInterpolator) {
        // Invalidating after each animated value makes the bar redraw at its new width;
        // animateCollapse passes explicit start and end values, so the animator needs no getter.
        this.widthInterpolator = widthInterpolator;
        invalidateRegion(view);
    }

    @Override
    public int getWidth() {
        return totalWidth;
    }

    @Override
    public int getHeight() {
        return iconSize;
    }

    @Override
    public void draw(Canvas canvas, int centerX, int centerY, int alpha) {
        // Each paint's fixed alpha is scaled by the caller's alpha so the whole bar fades
        // together; alpha 77 gives a background of 77 * 204 / 255 = 61, and shadow and highlight
        // of 77 * 40 / 255 = 12.
        int backgroundAlpha = alpha * BACKGROUND_ALPHA / 255;
        int highlightAlpha = alpha * 40 / 255;
        int textAlpha = alpha * DISABLED_TEXT_ALPHA / 255;
        backgroundPaint.setAlpha(backgroundAlpha);
        shadowPaint.setAlpha(highlightAlpha);
        dividerPaint.setAlpha(backgroundAlpha);
        enabledTextPaint.setAlpha(backgroundAlpha);
        disabledTextPaint.setAlpha(textAlpha);
        highlightPaint.setAlpha(highlightAlpha);

        // Stored for the slot helpers, hit tests and invalidation, which run outside draw.
        this.centerX = centerX;
        this.centerY = centerY;

        // The local halfWidth shadows the field; while collapsing, both scale with
        // widthInterpolator, so 0.5 * 240 gives a 120 px bar with 24 px slots.
        int width = Float.valueOf(widthInterpolator * totalWidth).intValue();
        int halfWidth = Float.valueOf(widthInterpolator * this.halfWidth).intValue();

        int slotWidth = width / iconCount;

        RectF background = new RectF(centerX - halfWidth, centerY - iconRadius,
                centerX + halfWidth, centerY + iconRadius);
        canvas.drawRoundRect(background, cornerRadius, cornerRadius, backgroundPaint);
        // The first slot gets a translucent white highlight, inset by half the border on the left
        // and stretched vertically by half the shadow less half the border.
        int slotX = slotX(slotWidth, 0);
        canvas.drawRoundRect(
                new RectF(slotX + borderWidth / 2,
                        centerY - iconRadius - shadowWidth / 2 + borderWidth / 2,
                        slotX + slotWidth,
                        centerY + iconRadius + shadowWidth / 2 - borderWidth / 2),
                cornerRadius,
                cornerRadius,
                highlightPaint);

        // The shadow stroke is pushed out by half its width so that it sits outside the border
        // drawn next.
        canvas.drawRoundRect(
                new RectF(centerX - halfWidth - shadowWidth / 2,
                        centerY - iconRadius - shadowWidth / 2,
                        centerX + halfWidth + shadowWidth / 2,
                        centerY + iconRadius + shadowWidth / 2),
                cornerRadius,
                cornerRadius,
                shadowPaint);

        // The border reuses the background rectangle and is drawn after the fill and shadow, so it
        // stays on top.
        canvas.drawRoundRect(background, cornerRadius, cornerRadius, dividerPaint);

        // While the bar is narrower than full width, only its shapes are drawn, with no dividers
        // or labels.
        if (widthInterpolator < 1) return;

        // A full-height divider separates the first slot from the action slots; the remaining gaps
        // use short dividers.
        drawFullDivider(canvas, slotX(slotWidth, 1));

        // Compact mode shows only close in slot 1, always enabled; full mode greys undo and redo
        // according to the listener's current state.
        if (compact) {
            drawLabel(canvas, closeIcon, slotWidth, slotX(slotWidth, 1), true);
        } else {
            drawLabel(canvas, undoIcon, slotWidth, slotX(slotWidth, 1), listener.canUndo());
            drawShortDivider(canvas, slotX(slotWidth, 2));
            drawLabel(canvas, redoIcon, slotWidth, slotX(slotWidth, 2), listener.canRedo());
            drawShortDivider(canvas, slotX(slotWidth, 3));
            drawLabel(canvas, checkIcon, slotWidth, slotX(slotWidth, 3), true);
            drawShortDivider(canvas, slotX(slotWidth, 4));
            drawLabel(canvas, closeIcon, slotWidth, slotX(slotWidth, 4), true);
        }
    }

    private void drawLabel(Canvas canvas, String text,
                           int slotWidth, int xPos, boolean enabled) {
        // The label starts a quarter slot in from the slot's left edge (12 px into a 48 px slot),
        // with its baseline half an icon radius below the center.
        int xPosition = xPos + slotWidth / 4;
        Paint currentPaint = enabled ? enabledTextPaint : disabledTextPaint;
        canvas.drawText(text, xPosition, centerY + iconRadius / 2, currentPaint);
    }

    private void drawShortDivider(Canvas canvas, int value) {
        canvas.drawLine(value, centerY - dividerHalfLength, value, centerY + dividerHalfLength, dividerPaint);
    }

    private void drawFullDivider(Canvas canvas, int xPos) {
        canvas.drawLine(xPos, centerY - iconRadius, xPos, centerY + iconRadius, dividerPaint);
    }

    /**
     * Left edge of the slot at index, counted from the left end of the scaled bar; center 500 with
     * 48 px slots gives 380 for index 0 and 380 + 96 = 476 for index 2.
     */
    private int slotX(int slotWidth, int index) {
        int slotX = firstSlotX();
        return slotX + index * slotWidth;
    }

    private int slotWidth() {
        int width = Float.valueOf(widthInterpolator * totalWidth).intValue();
        return width / iconCount;
    }

    private int firstSlotX() {
        int slotWidth = slotWidth();
        // Built from the truncated slot width, so it can sit inside the drawn bar's edge; at 0.6
        // of 240 px, slots are 144 / 5 = 28 px and the first starts 70 px left of center, while
        // the drawn bar starts at 72.
        int halfWidth = slotWidth * iconCount / 2;
        return centerX - halfWidth;
    }

    @Override
    public void invalidateRegion(View view) {
        // Invalidates the full expanded bar around the last drawn center, whatever the current
        // width.
        view.invalidate(centerX - halfWidth,
                centerY - iconRadius, centerX + halfWidth,
                centerY + iconRadius);
    }

    @Override
    public boolean contains(int x, int y, float eventX, float eventY) {
        // Strict bounds test of the event against the full-width bar around the last drawn center;
        // the x and y arguments are not read.
        return centerX < eventX + halfWidth
                && centerX > eventX - halfWidth
                && centerY > eventY - iconRadius
                && centerY < eventY + iconRadius;
    }

    @Override
    public void onClick(int clickX, int clickY) {
        // Integer division maps the offset from the first slot's edge to a slot index: edge 380,
        // 48 px slots and a click at 480 give 100 / 48 = 2, which is redo. Offsets less than one
        // slot to the left truncate toward zero to slot 0, which does nothing, like any index past
        // 4.
        int slotWidth = slotWidth();
        int slot = (clickX - firstSlotX()) / slotWidth;

        switch (slot) {
            case 1:
                // In compact mode slot 1 is close, so a tap there cancels instead of undoing.
                if (compact) {
                    listener.cancel();
                } else {
                    // Unavailable actions are ignored here, matching their greyed-out labels in
                    // draw.
                    if (listener.canUndo()) listener.undo();
                }
                break;
            case 2:
                if (listener.canRedo()) listener.redo();
                break;
            case 3:
                listener.confirm();
                break;
            case 4:
                listener.cancel();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean consumesTouch() {
        // Always true, so a DraggableButton carrying this bar passes touches outside it to
        // onLongPress.
        return true;
    }

    @Override
    public void onLongPress(int eventX, int eventY) {
        // The flag is cleared only when no view or no elements are found; after a selection is
        // sent it stays set in this class, so later long presses on this instance return here.
        if (longPressHandled) return;
        longPressHandled = true;

        ViewElementsTreeHelper treeHelper = new ViewElementsTreeHelper(view);
        View touchedView = treeHelper.findViewAt(eventX, eventY);

        if (touchedView == null) {
            longPressHandled = false;
            return;
        }

        ViewElements viewElements = treeHelper.findElements(touchedView);

        if (viewElements.isEmpty()) {
            longPressHandled = false;
            return;
        }

        listener.selectElements(viewElements);
    }

    public void animateCollapse() {

        // Cancelling first means only one animator drives the width, and a repeated call restarts
        // from the current value.
        if (widthAnimator != null) widthAnimator.cancel();

        // Animates from the current width fraction to 0 through setWidthInterpolator; the attached
        // WidthAnimatorListener calls finishEditing when the animation ends.
        widthAnimator = ObjectAnimator.ofFloat(this, "widthInterpolator", widthInterpolator, 0);
        widthAnimator.setInterpolator(new AccelerateInterpolator());
        widthAnimator.setDuration(ANIMATION_DURATION_MILLIS);
        widthAnimator.addListener(new WidthAnimatorListener(this));
        widthAnimator.start();
    }


    /**
     * Callbacks the bar invokes: actions for taps on slots 1 to 4, element selection from long
     * presses, undo and redo availability polled on each full-width draw, and finishEditing from
     * the collapse listener.
     */
    public interface ActionListener {
        void undo();

        void redo();

        void confirm();

        void cancel();

        void selectElements(@NonNull ViewElements elements);

        boolean canUndo();

        boolean canRedo();

        void finishEditing();
    }

}
