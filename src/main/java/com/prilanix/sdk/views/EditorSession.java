/*
 * Keeps the editor's state in static fields shared by every instance: the current activity and its
 * id, the overlay presenter, the previewed variation groups, widget views by object id, and
 * response points. The constructor and onResume record the activity, onResume then picks an
 * overlay from the stored element, group or campaign, and onPause closes it. setGroups builds the
 * lookup maps that applyVariations uses while it walks the activity's view tree, applying widget
 * changes and wrapping buttons tied to response points.
 */
package com.prilanix.sdk.views;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.PrilaNix;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.db.DatabaseQueries;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.ResponsePoint;
import com.prilanix.sdk.db.models.Variation;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.db.models.WidgetView;
import com.prilanix.sdk.serverapi.AuthSession;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.viewelement.ViewElementProperties;
import com.prilanix.sdk.viewelement.traversal.ViewFinder;
import com.prilanix.sdk.viewutils.AdapterWrapper;
import com.prilanix.sdk.viewutils.ViewDetector;
import com.prilanix.sdk.views.edit.EditorCache;
import com.prilanix.sdk.views.metrics.PreviewClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditorSession {
  private static final Logger logger = new Logger(EditorSession.class);
  /**
   * Set by the constructor and by each onResume; applyVariations reads its decor view, so one of
   * them must run first.
   */
  private static Activity activity;
  private static String activityId;
  private static OverlayPresenter overlayPresenter;
  private static List<VariationGroup> groups;
  private static VariationGroup group;
  private static ViewElement element;
  private static Campaign campaign;
  private static List<View> views;
  private static Map<String, WidgetView> widgetViews = new HashMap<String, WidgetView>();
  /**
   * Null until setResponsePoints runs, and loadResponsePoints writes into it, so it must be set
   * first, as setGroups does.
   */
  private static HashMap<String, ResponsePoint> responsePoints;
  /**
   * Consumed by the next onResume, which restarts the activity instead of showing an overlay.
   */
  private static boolean pendingRestart = false;

  /**
   * Writes static fields, so a new instance changes the state that every other instance sees.
   */
  public EditorSession(Activity activity) {
    EditorSession.activityId = ObjectIdGenerator.getActivityId(activity);
    EditorSession.activity = activity;
  }

  public static OverlayPresenter getPresenter() {
    return overlayPresenter;
  }

  /**
   * Reuses the activity's own intent; finishing before starting and passing 0, 0 to
   * overridePendingTransition drop the close and open animations, and the flag covers the launch.
   */
  public static void restartActivity(Activity activity) {
    // restart the Activity without animation
    Intent intent = activity.getIntent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    activity.finish();
    activity.startActivity(intent);
    activity.overridePendingTransition(0, 0);
  }

  public void onResume(Activity activity) {
    EditorSession.activity = activity;
    EditorSession.activityId = ObjectIdGenerator.getActivityId(activity);

    // The flag is reset before restarting, so the recreated activity's onResume takes the normal
    // branch and shows an overlay.
    if (pendingRestart) {
      pendingRestart = false;
      restartActivity(activity);
    } else {
      // One presenter outlives activities; later resumes only point its overlay host at the new
      // decor view.
      if (overlayPresenter == null) {
        overlayPresenter = new OverlayPresenter(activity);
      } else {
        overlayPresenter.attachActivity(activity);
      }

      if (PrilaNixEngine.getInstance().isDisabled()) {
        applyVariations();
      }

      // The string comparison always holds, so the test-creation flag alone decides. Priority:
      // element, then group, then a locked campaign, then menu or gesture overlay by login state;
      // a stored group is cleared once resumed, so the next resume falls through to later checks.
      if ("editor".equals("editor") && PrilaNix.getTestCreationEnabled()) {
        if (element != null) {
          overlayPresenter.showPositionEditor();
        } else if (group != null) {
          overlayPresenter.resumeEditing(group);
          group = null;
        } else if (PrilaNixEngine.isVariationsLocked()) {
          if (campaign != null) {
            overlayPresenter.showCampaignMenu(campaign);
          } else {
            if (AuthSession.isLoggedIn()) {
              overlayPresenter.showMenu();
            } else {
              overlayPresenter.showGestureOverlay();
            }
          }
        } else {
          if (AuthSession.isLoggedIn()) {
            overlayPresenter.showMenu();
          } else {
            overlayPresenter.showGestureOverlay();
          }
        }
      }
    }
  }

  /**
   * Picking a group drops any element and campaign and unlocks variations, so onResume resumes
   * editing this group.
   */
  public static void setEditingGroup(VariationGroup group) {
    EditorSession.group = group;
    EditorSession.element = null;
    EditorSession.campaign = null;
    PrilaNixEngine.setVariationsLocked(false);
  }

  /**
   * A campaign excludes a group or element and locks variations, which lets onResume show the
   * campaign menu.
   */
  public static void setEditingCampaign(Campaign campaign) {
    EditorSession.campaign = campaign;
    EditorSession.group = null;
    EditorSession.element = null;
    PrilaNixEngine.setVariationsLocked(true);
  }

  public static void clearCampaign() {
    EditorSession.campaign = null;
    PrilaNixEngine.setVariationsLocked(false);
  }

  public static Campaign getCampaign() {
    return campaign;
  }

  /**
   * Leaves the campaign and lock untouched; a non-null element makes onResume open the position
   * editor.
   */
  public static void setEditingElement(VariationGroup group, ViewElement element) {
    EditorSession.group = group;
    EditorSession.element = element;
  }

  public static void clearElement() {
    EditorSession.element = null;
  }

  /**
   * Uses the cached preview group as the only variation group and applies it to the
   * current view hierarchy.
   */
  public static void startEditing() {
    VariationGroup previewGroup = EditorCache.getVariationGroup();

    // Create a new List and add the preview group to it.
    List<VariationGroup> groups = new ArrayList<VariationGroup>();
    groups.add(previewGroup);
    // setGroups rebuilds the widget and response-point maps from this one group, so widgets of
    // earlier groups are no longer matched.
    setGroups(groups);

    applyVariations();
  }

  public static void setGroups(List<VariationGroup> groups) {
    EditorSession.groups = groups;

    Map<String, WidgetView> widgetMap = new HashMap<String, WidgetView>();
    // Installed before the loop because loadResponsePoints writes into this map, which
    // PrilaNixEngine shares.
    EditorSession.setResponsePoints(new HashMap<String, ResponsePoint>());

    // Collect widget data
    for (VariationGroup group : groups) {
      loadResponsePoints(group.getCampaignId());

      for (Variation variation : group.getVariations()) {
        if (variation.getViews() != null) {
          for (WidgetView widgetView : variation.getViews()) {
            // Later entries overwrite earlier ones: if groups A then B both hold a widget with
            // object id x, B's widget is kept.
            widgetMap.put(widgetView.getObjectId(), widgetView);
          }
        }
      }
    }

    EditorSession.widgetViews = widgetMap;
  }

  public static void loadResponsePoints(long campaignId) {
    for (ResponsePoint rp :  DatabaseQueries.getResponsePointsForCampaign(campaignId)) {
      // First one wins: a response point whose sdk id is already present, say from an earlier
      // group, is skipped.
      if (!getResponsePoints().containsKey(rp.getSdkId())) {
        getResponsePoints().put(rp.getSdkId(), rp);
      }
    }
  }

  public static HashMap<String, ResponsePoint> getResponsePoints() {
    return responsePoints;
  }

  public static void setResponsePoints(HashMap<String, ResponsePoint> responsePoints) {
    EditorSession.responsePoints = responsePoints;
    // Both fields then hold the same map instance, so later additions are seen by the engine too.
    PrilaNixEngine.responsePoints = EditorSession.responsePoints;
  }

  public static void setPendingRestart(boolean pendingRestart) {
    EditorSession.pendingRestart = pendingRestart;
  }

  public static void clearWidgetViews() {
    widgetViews = new HashMap<String, WidgetView>();
  }

  public static void applyVariations() {
    ViewElementProperties viewElementProperties = new ViewElementProperties();

    View root = activity.getWindow().getDecorView();
    // Only a ViewGroup decor view is walked; otherwise nothing is applied.
    if (root instanceof ViewGroup) {
      views = ViewFinder.findViews((ViewGroup) root);
      int widgets = 0;

      if (widgetViews == null) {
        widgetViews = new HashMap<String, WidgetView>();
      }

      for (View view : views) {
        // Container views pass widgetViews to a helper chosen by type; at most one branch runs per
        // view, with AdapterView checked first.
        if (view instanceof AdapterView) {
          AdapterWrapper.wrapAdapterView((AdapterView) view, widgetViews);
        } else if (ViewDetector.isRecyclerView(view)) {
          ViewDetector.collectWidgets(view, widgetViews);
        } else if (ViewDetector.isViewPager(view)) {
          ViewDetector.collectWidgetsFromActivity(view, widgetViews, activity);
        } else if (ViewDetector.isDrawerLayout(view)) {
          ViewDetector.collectNestedWidgets(view, widgetViews);
        }
        String objectId = ObjectIdGenerator.getObjectId(view);

        // check whether buttons are Response Points
        if (PrilaNixEngine.isTestModeActive()) {
          // Gathers, over every group's campaign, button-press response points for this object id
          // whose getActivityFragment equals activityId; groups must already be set, and only the
          // first match is used.
          List<ResponsePoint> rps = new ArrayList<ResponsePoint>();
          for (VariationGroup group : groups) {

            List<ResponsePoint> responsePoints = DatabaseQueries.getButtonPressResponsePoints(objectId, group.getCampaignId());
            for (ResponsePoint rp : responsePoints) {
              if (rp.getActivityFragment() != null && rp.getActivityFragment().equals(activityId)) {
                rps.add(rp);
              }
            }
          }

          if (rps.size() > 0) {
            ResponsePoint rp = rps.get(0);

            // ImageButton is not a Button subclass, so it needs its own branch; other view types
            // get no listener.
            if (view instanceof Button) {
              Button button = (Button) view;
              View.OnClickListener listener = PreviewClickListener.wrap(rp.getName(), button);
              button.setOnClickListener(listener);
            } else if (view instanceof ImageButton) {
              ImageButton imageButton = (ImageButton) view;
              View.OnClickListener listener = PreviewClickListener.wrap(rp.getName(), imageButton);
              imageButton.setOnClickListener(listener);
            }
          }
        }

        // A widget entry for the object id wins; only views without one fall back to
        // applyAllProperties when hasTags reports tags.
        WidgetView widget = widgetViews.get(objectId);
        if (widget != null) {
          ViewElement viewElement = ViewElement.from(view);
          viewElement.setWidgetView(widget);
          viewElement.applyChanges(view);
          widgets++;
        } else if (viewElementProperties.hasTags(view)) {
          viewElementProperties.applyAllProperties(view);
        }
      }
    }
  }

  public static List<VariationGroup> getGroups() {
    return groups;
  }

  public static String getActivityId() {
    return activityId;
  }

  //region Activity lifecycle handling

  public void onPause() {
    // Only removes the overlay; the presenter is kept so the next onResume reattaches it.
    if (overlayPresenter != null) {
      overlayPresenter.closeOverlay();
    }
  }

  //endregion

}
