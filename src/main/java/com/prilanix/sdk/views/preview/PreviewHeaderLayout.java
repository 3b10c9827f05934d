/*
 * Renders a campaign group header with the campaign name and an indicator drawable that shows
 * collapse when the group is expanded and expand when it is collapsed. PreviewAdapter calls bind
 * from getGroupView with the list's current expanded state, so the indicator follows the list
 * rather than keeping its own state.
 */
package com.prilanix.sdk.views.preview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.db.models.Campaign;

/**
 * Class that binds data from {@link com.prilanix.sdk.db.models.Campaign}
 * to the {@link android.widget.ExpandableListView} header
 */
public class PreviewHeaderLayout extends FrameLayout {
    @Bind("prilanix_campaign_name")
    protected TextView campaignName;
    @Bind("prilanix_campaign_twistie")
    protected ImageView twistieIndicator;

    @TargetApi(21)
    public PreviewHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PreviewHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PreviewHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewHeaderLayout(Context context) {
        super(context);
    }

    /**
     * attachToRoot is false because the list adds the header itself; the layout's root element
     * must be a PreviewHeaderLayout for the cast.
     */
    public static PreviewHeaderLayout inflate(ViewGroup parent) {
        return (PreviewHeaderLayout)
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.prilanix_preview_header_layout, parent, false);
    }

    public void bind(boolean isExpanded, Campaign campaign) {
        campaignName.setText(campaign.getName());
        setExpanded(isExpanded);
    }

    public void setExpanded(boolean isExpanded) {
        int twistieRes = isExpanded ? R.drawable.ic_collapse_group : R.drawable.ic_expand_group;
        // ResourcesCompat resolves the drawable against the context theme on every API level.
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), twistieRes, getContext().getTheme());
        twistieIndicator.setImageDrawable(drawable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the child views exist, so campaignName and twistieIndicator are bound before
        // bind can use them.
        ButterFork.bind(this);
    }
}
