/*
 * Draws an editing frame over a target view and lets the user resize it by dragging a corner or
 * move it by dragging inside. Outside the frame the view shows a shade, red guide lines and corner
 * arrow icons. setSizeAndPosition seeds the frame from the target view. onTouchEvent picks a
 * handle on ACTION_DOWN, and updateDrag recomputes the frame from values recorded at the drag
 * start, reporting each step in dp through notifyFrameChanged. On ACTION_UP or ACTION_CANCEL,
 * commitFrame writes the translation and size in dp into the editing ViewElement. Menu actions
 * from the DraggableButton are forwarded to the PositionChangeListener, which must be set before
 * any touch or action.
 */
package com.prilanix.sdk.views.position_editor;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.R;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.edit.EditorCache;
import com.prilanix.sdk.views.edit.ViewElements;
import com.prilanix.sdk.views.menu.ActionMenu;
import com.prilanix.sdk.views.menu.DraggableButton;
import com.prilanix.sdk.views.shared.PaintFactory;

public class PositionEditorView extends View implements ActionMenu.ActionListener {

    private static final Logger logger = new Logger(PositionEditorView.class);

    /**
     * Handle codes stored in activeHandle; a value of 0 there means no handle is being dragged.
     */
    private static final int EDGE_TOP_LEFT = 1;
    private static final int EDGE_TOP_RIGHT = 2;
    private static final int EDGE_BOTTOM_LEFT = 3;
    private static final int EDGE_BOTTOM_RIGHT = 4;
    private static final int MOVE_HANDLE = 5;

    private static final float FILL_ALPHA = 0.2f;

    private DisplayMetrics displayMetrics;
    private View targetView;
    private PositionChangeListener changeListener;

    /**
     * Frame state in pixels. frameLeft and frameTop are the frame's corner in root-viewport
     * coordinates, and frameTranslationX/Y are the target's translation. The dragStart fields hold
     * the values recorded at ACTION_DOWN, from which every drag step is recomputed so that errors
     * do not accumulate.
     */
    private int frameTranslationX;
    private int frameTranslationY;
    private int dragStartTranslationX;
    private int dragStartTranslationY;
    private int frameLeft;
    private int dragStartLeft;
    private int frameTop;
    private int dragStartTop;
    private int frameWidth;
    private int dragStartWidth;
    private int frameHeight;
    private int dragStartHeight;
    /**
     * Layout gravity from computeGravity. It decides how much translation must be offset when the
     * size changes.
     */
    private int gravity;

    /**
     * Set to -1 by commitFrame. While it is -1, updateDrag and commitFrame do nothing, so stray
     * events after a commit are ignored until the next ACTION_DOWN records a new start.
     */
    private long dragStartTime;
    private int dragStartX;
    private int dragStartY;
    /**
     * Once set on ACTION_DOWN, later events of the gesture go to this handle even when the finger
     * leaves its region.
     */
    private int activeHandle;

    private Paint fillPaint;
    private Paint linePaint;
    private Paint arrowPaint;

    private String iconDownRight;
    private String iconDownLeft;
    private String iconUpRight;
    private String iconUpLeft;

    private int lineSize;
    private int arrowSize;
    /**
     * Floating menu button. It is drawn last in onDraw and gets the first claim on every touch.
     */
    private DraggableButton touchHandler;

    public PositionEditorView(Context context) {
        super(context);
        initialize();
    }

    public PositionEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PositionEditorView(Context context, AttributeSet attrs, int style) {
        super(context, attrs, style);
        initialize();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PositionEditorView(Context context, AttributeSet attrs, int style, int deStyle) {
        super(context, attrs, style, deStyle);
        initialize();
    }

    private void initialize() {
        displayMetrics = getResources().getDisplayMetrics();

        PaintFactory factory = new PaintFactory(this);
        fillPaint = factory.createAlphaPaint(FILL_ALPHA);

        lineSize = getResources().getDimensionPixelSize(R.dimen.prilanix_position_editor_line_size);
        linePaint = factory.createColoredStrokePaint(Color.RED, lineSize);

        arrowSize = getResources().getDimensionPixelSize(R.dimen.prilanix_position_editor_arrow_size);
        arrowPaint = factory.createTypefacePaint(Color.WHITE, arrowSize);

        iconDownRight = getResources().getString(R.string.prilanix_icon_down_right);
        iconDownLeft = getResources().getString(R.string.prilanix_icon_down_left);
        iconUpRight = getResources().getString(R.string.prilanix_icon_up_right);
        iconUpLeft = getResources().getString(R.string.prilanix_icon_up_left);

        // The menu is built with the variations lock state. The button is enabled only if preview
        // mode is active when the view is created.
        boolean locked = PrilaNixEngine.isVariationsLocked();
        ActionMenu menu = new PositionEditorMenu(this, this, this, locked);
        touchHandler = new DraggableButton(this, menu);
        touchHandler.setEnabled(PrilaNixEngine.isPreviewModeActive());
        touchHandler.show();
    }

    /**
     * Width and height are the view's measured pixel sizes.
     */
    public void setSizeAndPosition(View view) {
        // Must run before any drag, because recordDragStart reads targetView.
        this.targetView = view;

        // Float.intValue truncates toward zero, so a translation of 12.7 px becomes 12.
        frameTranslationX = Float.valueOf(targetView.getTranslationX()).intValue();
        frameTranslationY = Float.valueOf(targetView.getTranslationY()).intValue();
        // Left and top are absolute positions, summed over the ancestors by computeLeft and
        // computeTop.
        frameLeft = computeLeft(targetView);
        frameTop = computeTop(targetView);
        gravity = computeGravity(targetView);

        frameHeight = targetView.getHeight();
        frameWidth = targetView.getWidth();

        invalidate();
    }

    @SuppressWarnings("SimplifiableIfStatement")
    private int computeGravity(View view) {
        int gravity = 0;
        ViewGroup.LayoutParams params = view.getLayoutParams();

        if(params instanceof FrameLayout.LayoutParams){
            gravity = ((FrameLayout.LayoutParams) params).gravity;
        }
        else if(params instanceof LinearLayout.LayoutParams) {
            gravity = ((LinearLayout.LayoutParams) params).gravity;
            // The parent is cast to LinearLayout to match the params type. In a vertical layout an
            // exact CENTER is narrowed to CENTER_HORIZONTAL, and in a horizontal layout to
            // CENTER_VERTICAL.
            LinearLayout parent = (LinearLayout) view.getParent();

            if(parent.getOrientation() == LinearLayout.VERTICAL) {
                if(gravity == android.view.Gravity.CENTER) {
                    gravity = Gravity.CENTER_HORIZONTAL;
                }
            } else if(parent.getOrientation() == LinearLayout.HORIZONTAL) {
                if(gravity == android.view.Gravity.CENTER) {
                    gravity = Gravity.CENTER_VERTICAL;
                }
            }
        }
        else if(params instanceof RelativeLayout.LayoutParams) {
            int[] rules = ((RelativeLayout.LayoutParams) params).getRules();
            // The rules are checked in this order and the first one set wins. For example,
            // CENTER_HORIZONTAL together with ALIGN_PARENT_BOTTOM yields CENTER_HORIZONTAL, so the
            // vertical correction is then 0.
            if(rules[RelativeLayout.CENTER_IN_PARENT] != 0) {
                gravity = Gravity.CENTER;
            } else if(rules[RelativeLayout.CENTER_HORIZONTAL] != 0) {
                gravity = Gravity.CENTER_HORIZONTAL;
            } else if(rules[RelativeLayout.CENTER_VERTICAL] != 0) {
                gravity = Gravity.CENTER_VERTICAL;
            } else if(rules[RelativeLayout.ALIGN_PARENT_END] != 0 || rules[RelativeLayout.ALIGN_PARENT_RIGHT] != 0) {
                gravity = Gravity.END;
            } else if(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0) {
                gravity = Gravity.BOTTOM;
            }
        }

        return gravity;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The menu button gets the event first. It ends handling only when no drag is underway, so
        // a drag in progress keeps receiving events.
        if (touchHandler.handleTouch(event) && activeHandle == 0) {
            return true;
        }

        int touchX = Float.valueOf(event.getX()).intValue();
        int touchY = Float.valueOf(event.getY()).intValue();

        // During a drag every event goes to the handle chosen at ACTION_DOWN. Otherwise the touch
        // point picks a region, and the corner regions lie outside the frame. With frameLeft 100,
        // frameTop 200 and a 50 x 40 frame, a touch at (90, 190) picks the top-left corner, (160,
        // 250) the bottom-right corner, and (120, 220) the inside, which moves the frame.
        if (activeHandle != 0) {
            handleTouch(event, activeHandle);
            return true;
        }
        // are we in the top left corner?
        if (touchX < frameLeft && touchY < frameTop) {
            handleTouch(event, EDGE_TOP_LEFT);
        }
        // are we in the top right corner?
        else if (touchX > frameLeft + frameWidth && touchY < frameTop) {
            handleTouch(event, EDGE_TOP_RIGHT);
        }
        // are we in the bottom left corner?
        else if (touchX < frameLeft && touchY > frameTop + frameHeight) {
            handleTouch(event, EDGE_BOTTOM_LEFT);
        }
        // are we in the bottom right corner?
        else if (touchX > frameLeft + frameWidth && touchY > frameTop + frameHeight) {
            handleTouch(event, EDGE_BOTTOM_RIGHT);
        }
        // are we inside the selection
        else if (isInsideFrame(touchX, touchY)) {
            handleTouch(event, MOVE_HANDLE);
        }
        // The event is consumed even when no region matches, for example a touch exactly on a
        // frame edge or beside the frame within its height. Such a touch starts no drag.
        return true;
    }

    private boolean isInsideFrame(int touchX, int touchY) {
        return touchX < frameLeft + frameWidth &&
                touchX > frameLeft &&
                touchY > frameTop &&
                touchY < frameTop + frameHeight;
    }

    private void handleTouch(MotionEvent event, int handle) {
        // ACTION_DOWN fixes the handle and records the start, and updateDrag then reports the
        // unchanged frame with a delta of 0. UP and CANCEL both apply the last position and commit
        // it. Other events arriving while activeHandle is 0 change nothing, because updateDrag has
        // no case for 0.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activeHandle = handle;
                recordDragStart(event);
                updateDrag(event);
                break;
            case MotionEvent.ACTION_UP:
                updateDrag(event);
                commitFrame();
                break;
            case MotionEvent.ACTION_MOVE:
                updateDrag(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                updateDrag(event);
                commitFrame();
                break;
        }
        invalidate();
    }

    private void recordDragStart(MotionEvent event) {
        // The start is read from the target view's actual translation and size, not from the frame
        // fields, and every later step is measured from this snapshot.
        dragStartTime = System.currentTimeMillis();
        dragStartX = Float.valueOf(event.getX()).intValue();
        dragStartY = Float.valueOf(event.getY()).intValue();
        dragStartLeft = frameLeft;
        dragStartTop = frameTop;
        dragStartTranslationX = Float.valueOf(targetView.getTranslationX()).intValue();
        dragStartTranslationY = Float.valueOf(targetView.getTranslationY()).intValue();
        dragStartWidth = targetView.getWidth();
        dragStartHeight = targetView.getHeight();
    }

    private void updateDrag(MotionEvent event) {
        if (dragStartTime == -1) {
            return;
        }
        int currentX = Float.valueOf(event.getX()).intValue();
        int currentY = Float.valueOf(event.getY()).intValue();
        // Deltas are start minus current, so a positive value means the finger moved left or up.
        int deltaX = dragStartX - currentX;
        int deltaY = dragStartY - currentY;

        switch (activeHandle) {
            case EDGE_TOP_LEFT:
                // Top-left: the left and top edges follow the finger. For example, with a start
                // width of 100, moving the finger 150 px right gives deltaX -150, clamped to -100.
                // Width then becomes 0 and frameLeft becomes start + 100, so the clamp keeps width
                // and height from going negative.
                if (-deltaX > dragStartWidth) {
                    deltaX = -dragStartWidth;
                }
                if (-deltaY > dragStartHeight) {
                    deltaY = -dragStartHeight;
                }
                frameLeft = dragStartLeft - deltaX;
                frameTop = dragStartTop - deltaY;
                frameTranslationX = dragStartTranslationX - deltaX;
                frameTranslationY = dragStartTranslationY - deltaY;
                frameWidth = dragStartWidth + deltaX;
                frameHeight = dragStartHeight + deltaY;
                notifyFrameChanged();
                break;
            case EDGE_TOP_RIGHT:
                // Top-right: the right and top edges move. deltaX is capped at the start width so
                // the width stays at least 0, and only the top and its translation shift.
                if (deltaX > dragStartWidth) {
                    deltaX = dragStartWidth;
                }
                if (-deltaY > dragStartHeight) {
                    deltaY = -dragStartHeight;
                }
                frameTop = dragStartTop - deltaY;
                frameTranslationY = dragStartTranslationY - deltaY;
                frameWidth = dragStartWidth - deltaX;
                frameHeight = dragStartHeight + deltaY;
                notifyFrameChanged();
                break;
            case EDGE_BOTTOM_LEFT:
                // Bottom-left: the mirror of top-right. The left edge and its translation follow
                // the finger, while the height changes by the negated deltaY, capped at the start
                // height.
                if (-deltaX > dragStartWidth) {
                    deltaX = -dragStartWidth;
                }
                if (deltaY > dragStartHeight) {
                    deltaY = dragStartHeight;
                }
                frameLeft = dragStartLeft - deltaX;
                frameTranslationX = dragStartTranslationX - deltaX;
                frameWidth = dragStartWidth + deltaX;
                frameHeight = dragStartHeight - deltaY;
                notifyFrameChanged();
                break;
            case EDGE_BOTTOM_RIGHT:
                // Bottom-right: only the size changes. For example, a start of 100 x 80 with the
                // finger moved 30 px left and 20 px down gives deltaX 30 and deltaY -20, so the
                // frame becomes 70 x 100.
                if (deltaX > dragStartWidth) {
                    deltaX = dragStartWidth;
                }
                if (deltaY > dragStartHeight) {
                    deltaY = dragStartHeight;
                }
                frameWidth = dragStartWidth - deltaX;
                frameHeight = dragStartHeight - deltaY;
                notifyFrameChanged();
                break;
            case MOVE_HANDLE:
                // Move: there is no clamping. Both the on-screen corner and the translation shift
                // by the full distance, while the size is kept.
                frameTranslationX = dragStartTranslationX - deltaX;
                frameLeft = dragStartLeft - deltaX;
                frameTranslationY = dragStartTranslationY - deltaY;
                frameTop = dragStartTop - deltaY;
                notifyFrameChanged();
                break;
        }
    }

    private void commitFrame() {
        if (dragStartTime == -1) {
            return;
        }
        ViewElement element = EditorCache.getEditingElement();
        // Before storage the gravity correction is subtracted from the translation. All four
        // values are then converted from pixels to dp with the screen's display metrics.
        element.setTranslationX(ViewElement.pixelsToDp(displayMetrics, (frameTranslationX - getGravityCorrectionX())));
        element.setTranslationY(ViewElement.pixelsToDp(displayMetrics, (frameTranslationY - getGravityCorrectionY())));
        element.setWidth(ViewElement.pixelsToDp(displayMetrics, frameWidth));
        element.setHeight(ViewElement.pixelsToDp(displayMetrics, frameHeight));

        // The listener's onRevert saves a snapshot and re-syncs the frame from the edited views.
        // The drag state is cleared only after it returns.
        changeListener.onRevert();

        dragStartTime = -1;
        activeHandle = 0;
    }

    private void notifyFrameChanged() {
        // Same conversion as commitFrame, but the values go to the listener as a live preview
        // instead of into the element.
        int left = ViewElement.pixelsToDp(displayMetrics, (frameTranslationX - getGravityCorrectionX()));
        int top = ViewElement.pixelsToDp(displayMetrics, (frameTranslationY - getGravityCorrectionY()));
        int width = ViewElement.pixelsToDp(displayMetrics, frameWidth);
        int height = ViewElement.pixelsToDp(displayMetrics, frameHeight);

        changeListener.onFrameChanged(left, top, width, height);
    }

    @SuppressLint("RtlHardcoded")
    private int getGravityCorrectionX() {
        // A centered view shifts by half of any size change and an end-aligned view by all of it,
        // so that amount is taken out of the translation to keep the dragged left edge in place.
        // For example, CENTER_HORIZONTAL with a start width of 100 and a new width of 60 gives 20.
        // Only these exact values match; LEFT, START or a combined gravity such as BOTTOM|END
        // falls to 0.
        switch(gravity) {
        case Gravity.CENTER:
        case Gravity.CENTER_HORIZONTAL:
            return (dragStartWidth - frameWidth) / 2;

        case Gravity.RIGHT:
        case Gravity.END:
            return dragStartWidth - frameWidth;

        default:
            return 0;
        }
    }

    private int getGravityCorrectionY() {
        // Vertical counterpart: CENTER or CENTER_VERTICAL gives half the height change, and BOTTOM
        // gives all of it. For example, BOTTOM with a start height of 80 and a new height of 100
        // gives -20.
        switch(gravity) {
        case Gravity.CENTER:
        case Gravity.CENTER_VERTICAL:
            return (dragStartHeight - frameHeight)/2;

        case Gravity.BOTTOM:
            return dragStartHeight - frameHeight;

        default:
            return 0;
        }
    }

    /* (non-Javadoc)
     * @see com.prilanix.sdk.views.menu.ActionMenu.ActionListener#undo()
     */
    @Override
    public void undo() {
        // Undo goes through onReset, which calls EditorCache.undo in the overlay, and runs only
        // when the listener reports revert enabled.
        if(canUndo()) {
            changeListener.onReset();
        }
    }

    /* (non-Javadoc)
     * @see com.prilanix.sdk.views.menu.ActionMenu.ActionListener#redo()
     */
    @Override
    public void redo() {
        // Redo goes through onConfirm, which calls EditorCache.redo in the overlay, and runs only
        // when the listener reports apply enabled.
        if(canRedo()) {
            changeListener.onConfirm();
        }
    }

    /* (non-Javadoc)
     * @see com.prilanix.sdk.views.menu.ActionMenu.ActionListener#confirm()
     */
    @Override
    public void confirm() {
        // Confirm and finishEditing both end editing through onClose.
        changeListener.onClose();
    }

    /* (non-Javadoc)
     * @see com.prilanix.sdk.views.menu.ActionMenu.ActionListener#cancel()
     */
    @Override
    public void cancel() {
        // Cancel clears the element's size and position changes, then onApply saves the snapshot
        // and restarts the editor.
        ViewElement viewElement = EditorCache.getEditingElement();
        viewElement.resetSizeAndPosition();
        changeListener.onApply();
    }

    /* (non-Javadoc)
     * @see com.prilanix.sdk.views.menu.ActionMenu.ActionListener#finishEditing()
     */
    @Override
    public void finishEditing() {
        changeListener.onClose();
    }

    @Override
    public void selectElements(@NonNull ViewElements elements) {
        //no op
    }

    /* (non-Javadoc)
     * @see com.prilanix.sdk.views.menu.ActionMenu.ActionListener#canUndo()
     */
    @Override
    public boolean canUndo() {
        return changeListener.isRevertEnabled();
    }

    /* (non-Javadoc)
     * @see com.prilanix.sdk.views.menu.ActionMenu.ActionListener#canRedo()
     */
    @Override
    public boolean canRedo() {
        return changeListener.isApplyEnabled();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order matters: the shade first, then the lines, then the corner arrows, with the
        // menu button last so it sits on top.
        drawFrameShade(canvas);
        drawGuideLines(canvas);
        drawLabels(canvas);

        touchHandler.draw(canvas);
    }

    private void drawLabels(Canvas canvas) {
        // Icons sit half an arrow size beyond each corner. The left icons move a further arrowSize
        // left because drawText starts at x, and the bottom icons add arrowSize because y is the
        // baseline. For example, an arrowSize of 40 puts the top-left icon at x = frameLeft - 60
        // with its baseline at frameTop - 20.
        int stepLength = arrowSize / 2;

        canvas.drawText(iconUpLeft, frameLeft - arrowSize - stepLength, frameTop - stepLength, arrowPaint);
        canvas.drawText(iconUpRight, frameLeft + frameWidth + stepLength, frameTop - stepLength, arrowPaint);

        canvas.drawText(iconDownLeft, frameLeft - arrowSize - stepLength, frameTop + frameHeight + arrowSize + stepLength, arrowPaint);
        canvas.drawText(iconDownRight, frameLeft + frameWidth + stepLength, frameTop + frameHeight + arrowSize + stepLength, arrowPaint);
    }

    private void drawFrameShade(Canvas canvas) {
        // Four bands shade everything outside the frame: full-width strips above and below it, and
        // side strips within its height, leaving the frame itself clear.
        canvas.drawRect(0, 0, canvas.getWidth(), frameTop, fillPaint);
        canvas.drawRect(0, frameTop, frameLeft, frameTop + frameHeight, fillPaint);
        //left edge + width = right edge
        canvas.drawRect(frameLeft + frameWidth, frameTop, canvas.getWidth(), frameTop + frameHeight, fillPaint);
        canvas.drawRect(0, frameTop + frameHeight, canvas.getWidth(), canvas.getHeight(), fillPaint);
    }

    private void drawGuideLines(Canvas canvas) {
        // Each line is offset outward by half the stroke width so the stroke lies just outside the
        // frame; a lineSize of 4 draws the left line at frameLeft - 2. Every line spans the whole
        // canvas.
        int halfSize = lineSize / 2;
        canvas.drawLine(frameLeft - halfSize, 0, frameLeft - halfSize, canvas.getHeight(), linePaint);
        canvas.drawLine(frameLeft + halfSize + frameWidth, 0, frameLeft + halfSize + frameWidth, canvas.getHeight(), linePaint);
        canvas.drawLine(0, frameTop - halfSize, canvas.getWidth(), frameTop - halfSize, linePaint);
        canvas.drawLine(0, frameTop + halfSize + frameHeight, canvas.getWidth(), frameTop + halfSize + frameHeight, linePaint);
    }

    public void setOnChangeListener(PositionChangeListener listener) {
        changeListener = listener;
    }

    /**
     * Compute the left edge coordinate of this view in the root viewport.
     *
     * @param view
     * @return A left coordinate
     */
    private int computeLeft(View view) {
        int left;
        // Recursion stops at the child of the root view, which adds only its translation and not
        // its layout left. Each deeper view adds getX, which is its left plus its translation. For
        // example, a target at x 10 inside a parent at x 30, whose own parent is an untranslated
        // child of the root, gives 40. This must not be called with the root view itself, whose
        // parent is not a View.
        if(view.getParent() == view.getRootView()) {
            left = Float.valueOf(view.getTranslationX()).intValue();
        } else {
            left = Float.valueOf(view.getX()).intValue();
            left += computeLeft((View) (view.getParent()));
        }
        return left;
    }

    /**
     * Compute the top edge coordinate of the view in the root viewport.
     *
     * @param view
     * @return A top coordinate
     */
    private int computeTop(View view) {
        int top;
        // Same recursion as computeLeft, summing getY and ending with the translationY of the
        // root's child.
        if(view.getParent() == view.getRootView()) {
            top = Float.valueOf(view.getTranslationY()).intValue();
        } else {
            top = Float.valueOf(view.getY()).intValue();
            top += computeTop((View) (view.getParent()));
        }
        return top;
    }

    /**
     * Implemented by PositionEditorOverlay. The view maps its actions onto these names: undo to
     * onReset, redo to onConfirm, cancel to onApply, confirm and finishEditing to onClose, and a
     * committed drag to onRevert.
     */
    public interface PositionChangeListener {
        void onApply();
        void onClose();
        void onRevert();
        void onConfirm();
        void onReset();
        void onFrameChanged(int left, int top, int width, int height);
        boolean isApplyEnabled();
        boolean isRevertEnabled();
    }
}
