package com.prilanix.sdk.viewelement.traversal;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsSpinner;
import android.widget.AdapterView;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.viewutils.ViewDetector;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewFinder is used to discover views in the current view hierarchy.
 *
 * It traverses the view tree depth-first and collects every descendant of the passed in root.
 */
public final class ViewFinder {
  private static final Logger logger = new Logger(ViewFinder.class);

  private ViewFinder() {
  }

  /**
   * Keeps views in the order they are visited, so the list follows the walker's pre-order
   * depth-first sequence.
   */
  private static class ViewCollector implements ViewTreeWalker.ViewVisitor {
    private final List<View> views = new ArrayList<View>();

    @Override
    public void visit(View view) {
      views.add(view);
    }

    private List<View> getViews() {
      return views;
    }
  }

  /**
   * Walks the view hierarchy under the root element and returns a list of the views found.
   *
   * @param root the root node of the view hierarchy to be scanned
   * @return a list of all views found in the view hierarchy by performing a depth-first traversal.
   */
  public static List<View> findViews(ViewGroup root) {
    ViewCollector viewCollector = new ViewCollector();
    ViewTreeWalker.create(viewCollector).walk(root);
    return viewCollector.getViews();
  }

  /**
   * Find all views in the view hierarchy for the given activity.
   */
  @Nullable
  public static List<View> findViews(Activity activity) {
    View decorView = activity.getWindow().getDecorView();
    // Returns null, not an empty list, when the decor view is not a ViewGroup; callers must check
    // for null.
    return decorView instanceof ViewGroup ? findViews((ViewGroup) decorView) : null;
  }

  /**
   * Find all views in the view hierarchy that have the same objectId as the provided
   * ViewElement by walking the view hierarchy for the current activity.
   *
   * @param context     The context from which to get the view hierarchy.
   * @param viewElement the ViewElement whose objectId is searched for
   * @param callback    notified for each view found with the same objectId
   */
  public static void findElementViews(Context context,
                                      ViewElement viewElement,
                                      ViewCallback callback) {
    // Only an Activity has a window to search. Any other Context, or null, is logged and the
    // callback is never invoked.
    if (context instanceof Activity) {
      findElementViews((Activity) context, viewElement, callback);
    } else if (context == null) {
      logger.w("Can't find target view with null Context");
    } else {
      logger.w("Can't find target view with Context: " + context.getClass().getName());
    }
  }

  /**
   * Find all views in the view hierarchy that have the same objectId as the provided
   * ViewElement by walking the view hierarchy.
   *
   * @param target      The Activity from which to get the view hierarchy.
   * @param viewElement the ViewElement whose objectId is searched for
   * @param callback    notified for each view found with the same objectId
   */
  public static void findElementViews(Activity target,
                                      ViewElement viewElement,
                                      ViewCallback callback) {
    List<View> targetViews = findViews(target);
    if (targetViews != null) {
      for (View view : targetViews) {
        // Every match is reported, so the callback can fire several times when views share an
        // objectId. A null view list means no calls.
        if (ObjectIdGenerator.getObjectId(view).equals(viewElement.getObjectId())) {
          callback.onView(view);
        }
      }
    }
  }

  /**
   * ViewCallback is notified when a view is found that has the same objectId as
   * the ViewElement that was being searched for.
   */
  public interface ViewCallback {
    void onView(View view);
  }

  /*
   * Return true if any ancestor of the view is an AdapterView or a RecyclerView.
   */
  public static boolean isInsideAdapterView(View view) {
    // Walks up the parents recursively. It stops true at the first AdapterView or RecyclerView
    // ancestor, and false when a null or non-View parent ends the chain.
    ViewParent parent = view.getParent();
    if (parent != null) {
      if (parent instanceof AdapterView) {
        return true;
      } else if (parent instanceof View && ViewDetector.isRecyclerView((View)parent)) {
        return true;
      } else if (parent instanceof View) {
        return isInsideAdapterView((View) parent);
      }
    }
    return false;
  }

  /**
   * Checks only the direct parent, not further ancestors.
   */
  public static boolean isChildOfSpinner(View view) {
    ViewParent parent = view.getParent();
    if (parent != null && parent instanceof AbsSpinner) {
      return true;
    } else {
      return false;
    }
  }

  public static boolean isSpinner(View view) {
    return view instanceof AbsSpinner;
  }

  /**
   * Same upward walk as isInsideAdapterView, but each ancestor is tested with
   * ViewDetector.isViewPagerParent.
   */
  public static boolean isUnderCustomContainer(View view) {
    ViewParent parent = view.getParent();
    boolean underContainer = false;
    if (parent != null) {
      if (ViewDetector.isViewPagerParent(parent)) {
        underContainer = true;
      } else if (parent instanceof View) {
        //recurse the view depth
        underContainer = isUnderCustomContainer((View) parent);
      }
    }
    return underContainer;
  }

}
