/*
 * Keeps the list of view elements, each captured with a screenshot, that sit on the path from a
 * picked view up to its stopping parent, along with the position of the one being edited. Each
 * element is linked to a WidgetView inside the Variation for the owning screen. selectVariation
 * has to run before setEditingPosition or attachWidgetView, because both of those read the
 * variation field. selectVariation picks or creates the Variation in a VariationGroup and binds
 * the widget views that already exist. attachWidgetView re-reads the variation from the editor
 * session and makes sure the edited element has a WidgetView.
 */
package com.prilanix.sdk.views.edit;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.prilanix.sdk.Logger;
import com.prilanix.sdk.utils.ObjectIdGenerator;
import com.prilanix.sdk.db.models.Variation;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.db.models.WidgetView;
import com.prilanix.sdk.viewelement.ViewElement;
import com.prilanix.sdk.views.EditorSession;
import com.prilanix.sdk.views.menu.MenuOverlay;

import java.util.ArrayList;
import java.util.List;

public class ViewElements {

    private static final Logger logger = new Logger(ViewElements.class);

    /**
     * Elements are kept in the order addView succeeds. When ViewElementsTreeHelper fills this
     * list, index 0 is the innermost view and the last index is the outermost.
     */
    private List<ViewElement> viewElements = new ArrayList<>();

    private Variation variation;

    /**
     * Index into viewElements. getEditingElement throws IndexOutOfBoundsException if it is out of
     * range.
     */
    private int editingPosition;

    public void purgeAllBuffers() {
        if (viewElements != null) {
            for (ViewElement viewElement : viewElements) {
                viewElement.purgeBuffers();
            }
        }
    }

    /**
     * Attaching right after the position changes means the newly edited element always has a
     * WidgetView.
     */
    public void setEditingPosition(int position) {
        editingPosition = position;
        attachWidgetView();
    }

    /**
     * First swaps the field for the session group's variation that has the same activity/fragment
     * name; if several match, the last one wins. It then links the edited element to the
     * WidgetView with the same object id, or adds a new "TextView" widget when none matches.
     */
    public void attachWidgetView() {
        ViewElement editingElement = getEditingElement();
        for (Variation sessionVariation: EditorCache.getVariationGroup().getVariations()) {
            // Throws NullPointerException if selectVariation has not set variation yet.
            if (sessionVariation.getActivityFragment().equals(variation.getActivityFragment())) {
                variation = sessionVariation;
            }
        }
        List<WidgetView> widgetViews = variation.getViews();
        if (widgetViews != null) {
            for (WidgetView viewChange: widgetViews) {
                if (viewChange.getObjectId().equals(editingElement.getObjectId())) {
                    editingElement.setWidgetView(viewChange, true);
                    // Stops at the first match, so a duplicate object id later in the list is
                    // never attached.
                    return;
                }
            }
        }
        // We add a new widget.
        WidgetView newWidgetView = variation.addWidgetView();
        newWidgetView.setType("TextView");
        newWidgetView.setObjectId(getEditingElement().getObjectId());
        editingElement.setWidgetView(newWidgetView, true);
    }

    /**
     * Any failure in capture or lookup is logged and the view is skipped, so the list can end up
     * shorter than the number of views passed in.
     */
    public void addView(View view) {
        try {
            // The menu is hidden while the decor view is captured and shown again afterwards. If
            // capture throws, the menu is still shown again.
            // PhoneWindow$DecorView up to API 22, policy.DecorView from API 24.
            boolean decor = view.getClass().getName().endsWith("DecorView");
            MenuOverlay menu = EditorSession.getPresenter().getMenuOverlay();
            if (decor && menu != null) {
                menu.hide();
            }
            try {
                ViewElement element = ViewElement.fromWithScreenshot(view);
                viewElements.add(element);
            } finally {
                if (decor && menu != null) {
                    menu.show();
                }
            }
        } catch (Exception e) {
            logger.w("Problem adding target : " + view.getClass());
            logger.w(e.getMessage());
        }
    }

    public boolean isEmpty() {
        return viewElements.size() == 0;
    }

    public List<ViewElement> getViewElements() {
        return viewElements;
    }

    public int getViewElementCount() {
        return viewElements.size();
    }

    public ViewElement getViewElement(int position) {
        return viewElements.get(position);
    }

    /**
     * The owner name is the activity id for an Activity and the class name for any other context.
     * Each variation whose activity/fragment equals that name becomes the current one, and its
     * widgets are bound to elements by object id. The same group is returned, with a "Screen"
     * variation added if needed.
     */
    public VariationGroup selectVariation(VariationGroup variationGroup, Context ownerContext) {
        String ownerName;
        if (ownerContext instanceof Activity) {
            ownerName = ObjectIdGenerator.getActivityId((Activity) ownerContext);
        } else {
            ownerName = ownerContext.getClass().getName();
        }

        List<Variation> variations = variationGroup.getVariations();
        if (variations != null) {
            for (Variation existingVariation : variations) {
                if (ownerName.equals(existingVariation.getActivityFragment())) {
                    this.variation = existingVariation;
                    for (ViewElement viewElement : viewElements) {
                        List<WidgetView> existingViews = existingVariation.getViews();
                        if (existingViews != null) {
                            for (WidgetView widgetView : existingViews) {
                                if (widgetView.getObjectId().equals(viewElement.getObjectId())) {
                                    // Every matching widget is applied in turn, so when ids
                                    // repeat, the last match is the one that stays.
                                    viewElement.setWidgetView(widgetView);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only true if neither this call nor an earlier one has set the field. A variation left
        // over from a previous call therefore stops a new one from being created.
        if (this.variation == null) {
            // The variation does not exist.
            this.variation = variationGroup.addVariation();
            this.variation.setType("Screen");
            this.variation.setActivityFragment(ownerName);
        }
        return variationGroup;
    }

    public ViewElement getEditingElement() {
        return viewElements.get(editingPosition);
    }
}
