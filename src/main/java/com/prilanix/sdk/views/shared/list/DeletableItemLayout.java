/*
 * A list row that slides its content view left to expose a delete area openingWidth pixels wide,
 * and replaces normal clicks with its own click and delete callbacks. onTouchEvent records the
 * down point and treats a mostly horizontal move past the paging slop as a swipe. The swipe shifts
 * the content through setMargin and locks the parent list through SwipeLockable. On release the
 * row either handles a tap or settles, animating to fully open or closed, and
 * SwipeAnimationListener records the final opened state. Adapters call bind for each row they
 * return, which resets a recycled row to closed.
 */
package com.prilanix.sdk.views.shared.list;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.prilanix.sdk.R;

public abstract class DeletableItemLayout<T> extends RelativeLayout {


    protected static final int ANIMATION_DURATION = 250;
    /**
     * Package-visible for SwipeAnimationListener; it changes only when an animation ends or is
     * cancelled, or in reset, never while dragging.
     */
    boolean opened;
    private SwipeLockable swipeLock;
    private ItemListener<T> listener;
    private View selectorView;
    private View contentView;
    private boolean scrolling;
    /**
     * -1 after endGesture and 0 before the first touch; isSwiping treats both as no gesture in
     * progress.
     */
    private long downTime;
    private Point downPoint;
    private int touchSlop;
    private int pagingTouchSlop;
    private int verticalTouchSlop;
    private ObjectAnimator animator;
    /**
     * Current horizontal shift of the content, kept within [-openingWidth, 0]; negative means slid
     * left.
     */
    private int offset;
    private int openingWidth;
    private int layoutWidth;

    public DeletableItemLayout(Context context) {
        super(context);
        init();
    }

    public DeletableItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeletableItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DeletableItemLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    private void init() {
        // In the layout editor the slops and openingWidth stay 0.
        if (!isInEditMode()) {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
            touchSlop = viewConfiguration.getScaledTouchSlop();
            pagingTouchSlop = viewConfiguration.getScaledPagingTouchSlop();
            verticalTouchSlop = viewConfiguration.getScaledTouchSlop();
            openingWidth = getContext().getResources().getDimensionPixelOffset(R.dimen.prilanix_list_right_opening);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Kept to locate the delete area when a tap lands on an open row.
        layoutWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        contentView = findViewById(getContentViewId());
        if (contentView == null) {
            throw new RuntimeException("Content view id not defined, you need at least a content view");
        }

        // Optional; when it is absent, the pressed-state updates are skipped.
        selectorView = findViewById(getSelectorViewId());
    }

    /**
     * Clicking is overriden by {@link #handleRelease(float)}
     * @param clickListener isn't used
     */
    @Override
    public void setOnClickListener(View.OnClickListener clickListener) {
        throw new RuntimeException("SwipeableItemLayout doesn't support normal onClickListener, override onClick");
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Set only when no gesture is recorded, so a repeated DOWN keeps the first point.
                if (downPoint == null) {
                    downPoint = new Point((int) event.getX(), (int) event.getY());
                    downTime = System.currentTimeMillis();
                }
                setPressedState(true);
                break;

            case MotionEvent.ACTION_CANCEL:
                settle();
                // endGesture returns false, so CANCEL and UP report unhandled while DOWN and MOVE
                // report handled; claiming DOWN is what delivers the later MOVE and UP events to
                // this row.
                handled = endGesture();
                break;

            case MotionEvent.ACTION_UP:
                // A tap requires that no swipe started and that the pointer stayed within
                // touchSlop of the down point on both axes.
                if (!scrolling && isClick(event)) {
                    handleRelease(event.getX());
                } else {
                    settle();
                }
                handled = endGesture();
                break;

            case MotionEvent.ACTION_MOVE:
                // Once scrolling is set, isSwiping is skipped, so later moves keep dragging even
                // if they drift vertically. Example: with the pointer down at x=200 and moved to
                // x=150, and y unchanged, the offset becomes -50 when pagingTouchSlop is below 50.
                if (scrolling || isSwiping(event)) {
                    // Item is swiping
                    setPressedState(false);
                    int offset = computeOffset(event);
                    setMargin(offset);
                    if (swipeLock != null) {
                        // Locked on every swipe move; endGesture unlocks it.
                        swipeLock.lock();
                    }
                }
        }
        return handled;
    }

    abstract protected int getContentViewId();
    abstract protected int getSelectorViewId();
    abstract public void setItem(T t);
    abstract public T getItem();

    /**
     * Resets before taking the new lock and listener, so a recycled row starts closed; reset needs
     * contentView, which onFinishInflate sets.
     */
    public void bind(SwipeLockable swipeLock, ItemListener<T> listener) {
        reset();
        this.swipeLock = swipeLock;
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrolling) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Public because the ObjectAnimator in animateTo drives the "margin" property through
     * setMargin. Opposite margins keep the content width: offset -120 gives leftMargin -120 and
     * rightMargin 120.
     */
    public void setMargin(int margin) {
        offset = margin;
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.rightMargin = -offset;
        params.leftMargin = offset;
        contentView.setLayoutParams(params);
    }

    private void setPressedState(boolean pressedState) {
        if (selectorView != null) {
            selectorView.setPressed(pressedState);
        }
    }


    private boolean isClick(MotionEvent event) {
        if (downTime == -1 || event == null) {
            return false;
        }

        if (Math.abs(event.getX() - downPoint.x) > touchSlop) {
            return false;
        }

        if (Math.abs(event.getY() - downPoint.y) > touchSlop) {
            return false;
        }
        return true;
    }

    private boolean isSwiping(MotionEvent event) {
        if (downPoint == null || downTime <= 0) {
            scrolling = false;
            return false;
        } else {
            float diffX = Math.abs(downPoint.x - event.getX());
            float diffY = Math.abs(downPoint.y - event.getY());

            if (diffY < verticalTouchSlop && diffX > pagingTouchSlop) {
                scrolling = true;
                return true;
            } else {
                scrolling = false;
                return false;
            }
        }
    }

    private void settle() {

        // Cancelling fires the old animation's listener, which sets opened to that animation's
        // target before the decision below.
        if (animator != null) {
            animator.cancel();
        }

        // An open row always closes on a release that is not a delete tap, including after a drag.
        if (opened) {
            animateTo(0, false);
        } else if (shouldStayOpen()) {
            // With openingWidth 200, a release at offset -120 snaps open to -200, while -80 closes
            // to 0.
            animateTo(-openingWidth, true);
        } else {
            animateTo(0, false);
        }
    }

    private void animateTo(int offset, boolean opening) {
        animator = ObjectAnimator.ofInt(this, "margin", this.offset, offset);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The opened flag follows the target only once the animation ends or is cancelled.
        animator.addListener(new SwipeAnimationListener(this, opening));
        animator.start();
    }

    private void reset() {

        if (animator != null) {
            animator.cancel();
        }

        opened = false;
        offset = 0;
        LayoutParams params = (LayoutParams) contentView.getLayoutParams();
        params.rightMargin = 0;
        params.leftMargin = 0;
        contentView.setLayoutParams(params);
        // Also unlocks the parent list and clears the gesture.
        endGesture();
    }

    private int computeOffset(MotionEvent event) {
        int offset = 0;
        try {
            if (downPoint != null) {
                // The fraction is truncated. An open row starts from -openingWidth, so with
                // openingWidth 200 a drag of +50 gives -150.
                offset = Float.valueOf(event.getX() - downPoint.x).intValue();
                if (opened) {
                    offset -= openingWidth;
                }
                offset = clampOffset(offset);
            }
        } catch (NullPointerException ignored) {
        }

        return offset;
    }

    private int clampOffset(int offset) {
        // With openingWidth 200, -260 becomes -200 and +30 becomes 0.
        if (offset < -openingWidth) {
            offset = -openingWidth;
        } else if (offset > 0) {
            offset = 0;
        }

        return offset;
    }

    private boolean endGesture() {
        setPressedState(false);
        downPoint = null;
        scrolling = false;
        downTime = -1;
        if (swipeLock != null) {
            swipeLock.unlock();
        }
        return false;
    }

    private boolean shouldStayOpen() {
        // offset must be negative, so a row at 0 never stays open.
        return Math.abs(offset) > (openingWidth / 2) && offset < 0;
    }

    private void handleRelease(float x) {
        // The delete area is the rightmost openingWidth pixels: with layoutWidth 1080 and
        // openingWidth 200, a tap at x greater than 880 deletes. With no listener, the row neither
        // deletes nor closes.
        if (opened && x > (layoutWidth - openingWidth)) {
            // User deleted an item
            if (listener != null) {
                listener.onItemDelete(getItem());
                settle();
            }
        } else if (opened) {
            // item already open, let's close it
            settle();
        } else {
            // Only a closed row reports a click.
            if (listener != null) {
                listener.onItemClick(getItem());
            }
        }
    }

    public interface ItemListener<T> {
        void onItemDelete(T t);
        void onItemClick(T t);
    }
}
