/*
 * Expandable list that a swiping row can lock. While it is locked, onTouchEvent and
 * onInterceptTouchEvent both return false, so the list neither scrolls nor takes the gesture from
 * the row. DeletableItemLayout locks it on each swipe move and unlocks it in endGesture.
 * setAdapter accepts only SwipeableExpandableListAdapter, the adapter whose child rows take a
 * SwipeLockable.
 */
package com.prilanix.sdk.views.shared.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

public class SwipeableExpandableListView extends ExpandableListView implements SwipeLockable {
    private boolean locked;

    public SwipeableExpandableListView(Context context) {
        super(context);
    }

    public SwipeableExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeableExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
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
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isSwipeLocked()) {
            // Not intercepting leaves the events with the swiping row.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public final void setAdapter(ExpandableListAdapter adapter) {
        // Any other adapter throws, and so does null, since null fails instanceof.
        if (!(adapter instanceof SwipeableExpandableListAdapter)) {
            throw new RuntimeException("You need to use a SwipeableExpandableListAdapter");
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
