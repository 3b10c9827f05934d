/*
 * List view that a swiping row can lock: while it is locked, it ignores touches and does not
 * intercept them, so a horizontal swipe is not turned into list scrolling. Rows lock it during
 * swipe moves and unlock it when the gesture ends. setAdapter insists on a SwipeableBaseAdapter,
 * which binds each row to a lock and listener.
 */
package com.prilanix.sdk.views.shared.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeableListView extends ListView implements SwipeLockable {
    private boolean locked;

    public SwipeableListView(Context context) {
        super(context);
    }

    public SwipeableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void lock() {
        locked = true;
    }

    @Override
    public void unlock() {
        locked = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (isSwipeLocked()) {
            // Reporting false while locked keeps the list from scrolling during a swipe.
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isSwipeLocked()) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void setAdapter(ListAdapter adapter) {
        // Any other adapter throws, and so does null, since null fails instanceof.
        if (!(adapter instanceof SwipeableBaseAdapter)) {
            throw new RuntimeException("You need to use a SwipeableBaseAdapter");
        }
        super.setAdapter(adapter);
    }

    /**
     * @return whether the list ignores touch events while an item is being swiped
     */
    protected boolean isSwipeLocked() {
        return locked;
    }

}
