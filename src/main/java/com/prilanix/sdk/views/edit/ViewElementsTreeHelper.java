/*
 * Finds the deepest view under a screen point inside the activity's decor view, then gathers the
 * supported views from that view up through its parents into a ViewElements. Walking upward stops
 * at the first drawer, list, grid or recycler view, unless variations are locked. The outermost
 * element collected is marked as root. If the view passed to the constructor does not belong to an
 * Activity, root is null and findViewAt always returns null.
 */
package com.prilanix.sdk.views.edit;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.ListView;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.viewutils.ViewDetector;
import com.prilanix.sdk.views.menu.MenuOverlay;

import java.util.LinkedList;
import java.util.List;

public class ViewElementsTreeHelper {

    private static final Logger logger = new Logger(ViewElementsTreeHelper.class);

    /**
     * Matching uses isAssignableFrom, so subclasses of these classes also stop the walk.
     */
    private static final List<Class<?>> STOPPING_VIEWS = new LinkedList<>();

    static {
        STOPPING_VIEWS.add(DrawerLayout.class);
        STOPPING_VIEWS.add(ListView.class);
        STOPPING_VIEWS.add(GridView.class);
        // RecyclerView is added only when ViewDetector reports it as available.
        if (ViewDetector.isRecyclerViewAvailable()) {
            STOPPING_VIEWS.add(ViewDetector.getRecyclerViewClass());
        }
    }

    private final ViewGroup root;

    public ViewElementsTreeHelper(View viewDown) {
        if (viewDown.getContext() instanceof Activity) {
            Activity activity = (Activity) viewDown.getContext();
            root = (ViewGroup) activity.getWindow().getDecorView();
        } else {
            logger.e(viewDown.getClass().getName() + " is not an Activity!");
            root = null;
        }
    }

    public ViewElements findElements(View child) {
        ViewElements viewElements = new ViewElements();
        collectElements(viewElements, child);
        if (viewElements.getViewElementCount() > 0) {
            // Elements are collected from the child upward, so the last one is the outermost.
            // Nothing is marked when no supported view was found.
            viewElements.getViewElement(viewElements.getViewElementCount() - 1).setRoot(true);
        }
        return viewElements;
    }

    private void collectElements(ViewElements viewElements, View element) {

        // A supported view is added before the stopping check, so a stopping view of a supported
        // type is still included.
        if (isElementView(element)) {
            viewElements.addView(element);
        }

        // Walk up the parent chain; unless variations are locked,
        // stop at the first stopping view (drawer, list, grid or recycler view)
        if (PrilaNixEngine.isVariationsLocked() || !isStoppingView(element)) {
            ViewParent parent = element.getParent();
            // The decor view's parent is not a View, so the walk ends at the top of the window.
            if (isViewParent(parent)) {
                collectElements(viewElements, (View) parent);
            }
        }
    }

    private boolean isViewParent(ViewParent parent) {
        return parent != null && parent instanceof View;
    }

    public View findViewAt(int x, int y) {
        return root == null ? null : findViewAtPoint(root, x, y);
    }

    private View findViewAtPoint(ViewGroup parent, int x, int y) {
        // Children are checked last to first, so the topmost drawn child wins on overlap. The
        // point is shifted into the child's coordinates, e.g. (150, 80) in a child at (100, 50)
        // becomes (50, 30), plus the child's own scroll offset.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            Rect rect = new Rect();
            View child = parent.getChildAt(i);
            int childOffsetX = getViewX(child);
            int childOffsetY = getViewY(child);
            // The editor's own menu overlay is skipped, so it can never be returned as the hit
            // view.
            if (child instanceof MenuOverlay) {
                // continue
            } else {
                child.getHitRect(rect);
                // Searching in fragment in viewPager
                View childOfChild = child;
                // For a pager, the search goes into the first page for which
                // ViewDetector.isDescendantOf(pager, page) holds, and only the X offset is reset
                // to 0. The hit test still uses the pager's own rectangle.
                if (ViewDetector.isViewPager(child)) {
                    ViewGroup vg = (ViewGroup) child;
                    for (int j = 0; j < vg.getChildCount(); j++) {
                        View childOfViewPager = vg.getChildAt(j);
                        if (ViewDetector.isDescendantOf(child, childOfViewPager)) {
                            childOfChild = childOfViewPager;
                            childOffsetX = 0;
                            break;
                        }
                    }
                }
                if (rect.contains(x, y)) {
                    // If nothing inside a hit group matches, the loop moves on to the sibling
                    // drawn below it. A group is never returned as the hit itself.
                    if (childOfChild instanceof ViewGroup) {
                        // Let's search down the tree
                        View element = findViewAtPoint((ViewGroup) childOfChild,
                                (x - childOffsetX + childOfChild.getScrollX()), (y - childOffsetY + childOfChild.getScrollY()));
                        if (element != null) {
                            return element;
                        }
                    } else {
                        return childOfChild;
                    }
                }
            }
        }
        // Returned when no leaf child contains the point, or when parent has no children.
        return null;
    }

    private int getViewX(View view) {
        // Truncates toward zero, so 12.7 becomes 12 and -0.5 becomes 0.
        return Float.valueOf(view.getX()).intValue();
    }

    private int getViewY(View view) {
        return Float.valueOf(view.getY()).intValue();
    }

    /**
     * True if the view's class is one of ViewElement.supportedViewClasses or a subclass of one.
     */
    private boolean isElementView(View element) {
        for (Class<?> clazz : ViewElement.supportedViewClasses) {
            if (clazz.isAssignableFrom(element.getClass())) {
                return true;
            }
        }
        return false;
    }

    private boolean isStoppingView(View view) {
        for (Class<?> clazz : STOPPING_VIEWS) {
            if (clazz.isAssignableFrom(view.getClass())) {
                return true;
            }
        }
        return false;
    }

}
