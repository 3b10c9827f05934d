/*
 * Renders one variation group as a child row: its name, a description built from its SDK id, a
 * checkbox for Selected status and screenshot thumbnails. bind stores the campaign, group and
 * listener for the two click handlers, which report row taps and thumbnail taps to that listener,
 * the PreviewAdapter that binds the row. Since the adapter reuses rows, bind sets every view and
 * the clickable state on each call.
 */
package com.prilanix.sdk.views.preview;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.R;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.screenshots.ScreenshotThumbsLayout;

/**
 * Class that binds data from {@link com.prilanix.sdk.db.models.VariationGroup}
 * to a child row of the {@link android.widget.ExpandableListView}
 */
public class PreviewGroupLayout extends RelativeLayout {
    private Campaign campaign;
    private VariationGroup variationGroup;

    /**
     * These fields are filled in onFinishInflate and stay null until then.
     */
    @Bind("prilanix_variation_group_selected")
    protected CheckBox variationSelected;

    @Bind("prilanix_variation_group_name")
    protected TextView variationName;
    @Bind("prilanix_variation_group_description")
    protected TextView variationDescription;

    @Bind("prilanix_screenshot_thumbs")
    protected ScreenshotThumbsLayout thumbsLayout;

    /**
     * Null until bind runs; both click handlers check it.
     */
    private GroupActionListener listener;

    @TargetApi(21)
    public PreviewGroupLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PreviewGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreviewGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewGroupLayout(Context context) {
        super(context);
    }

    /**
     * attachToRoot is false because the list adds the row itself; the cast needs the layout's root
     * element to be a PreviewGroupLayout.
     */
    public static PreviewGroupLayout inflate(ViewGroup parent) {
        return (PreviewGroupLayout)
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.prilanix_preview_group_layout, parent, false);
    }

    public void bind(Campaign campaign, VariationGroup variationGroup, GroupActionListener listener) {
        this.campaign = campaign;
        this.variationGroup = variationGroup;
        this.listener = listener;

        variationName.setText(variationGroup.getName());
        variationDescription.setText(getResources().getString(R.string.prilanix_preview_variation_group_description, variationGroup.getSdkId()));

        boolean selected = variationGroup.getStatus().equals(PreviewAdapter.STATUS_SELECTED);

        variationSelected.setChecked(selected);
        thumbsLayout.showScreenshots(null, variationGroup);

        // A row is clickable when it is not in Conflict and its campaign has no Selected group, or
        // when it is the Selected one. Example: if sibling B is selected, row A is not clickable
        // and its checkbox is hidden while B stays clickable so it can be deselected; a Conflict
        // row is never clickable.
        boolean hasSelectedGroup = false;
        if (!variationGroup.getStatus().equals(PreviewAdapter.STATUS_CONFLICT)) {
            for (VariationGroup vg : campaign.getVariationGroups()) {
                if (vg.getStatus().equals(PreviewAdapter.STATUS_SELECTED)) {
                    hasSelectedGroup = true;
                    break;
                }
            }
        } else {
            hasSelectedGroup = true;
        }
        boolean clickable = !hasSelectedGroup || selected;

        setClickable(clickable);
        // INVISIBLE rather than GONE keeps the checkbox's space, so the text does not shift
        // between rows.
        variationSelected.setVisibility(!clickable ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the child views exist, so the @Bind lookups can find them.
        ButterFork.bind(this);
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick("prilanix_item_content")
    protected void onClickHandler() {
        if (listener != null) {
            listener.onGroupSelected(campaign, variationGroup);
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    @OnClick("prilanix_screenshot_thumbs")
    protected void onClickScreenshots() {
        if (listener != null) {
            listener.onScreenshotRequested(variationGroup.getId());
        }
    }

    public interface GroupActionListener {
        void onGroupSelected(Campaign campaign, VariationGroup selectedGroup);

        void onScreenshotRequested(long groupId);
    }
}
