/*
 * List row for one variation group. It shows the group's name, a description built from its status
 * and getSdkId value, and its screenshot thumbnails, and it reports thumbnail clicks to a listener
 * with the group's id. Views are bound when inflation finishes. setItem must run before the row is
 * shown or clicked, since it stores the group that getItem and the click both use. The
 * DeletableItemLayout base is given the ids of the row's content and selector views.
 */
package com.prilanix.sdk.views.variations;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;
import butterfork.OnClick;

import com.prilanix.sdk.R;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.views.screenshots.ScreenshotThumbsLayout;
import com.prilanix.sdk.views.shared.list.DeletableItemLayout;

/**
 * Layout for a {@link com.prilanix.sdk.db.models.VariationGroup} list item.
 */
public class VariationGroupLayout extends DeletableItemLayout<VariationGroup> {

    @Bind("prilanix_variation_group_name")
    TextView variationName;

    @Bind("prilanix_variation_group_description")
    TextView variationDescription;

    @Bind("prilanix_screenshot_thumbs")
    protected ScreenshotThumbsLayout thumbsLayout;

    /**
     * Set only by setItem, and null until then.
     */
    private VariationGroup variationGroup;
    /**
     * Optional; when it is null, thumbnail clicks do nothing.
     */
    private OnScreenshotsClickListener clickListener;

    public VariationGroupLayout(Context context) {
        super(context);
    }

    public VariationGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VariationGroupLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public VariationGroupLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public static VariationGroupLayout inflate(ViewGroup parent) {
        return (VariationGroupLayout) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.prilanix_variation_group_layout, parent, false);
    }

    @Override
    public VariationGroup getItem() {
        return variationGroup;
    }

    @Override
    public void setItem(VariationGroup variationGroup) {
        this.variationGroup = variationGroup;
        variationName.setText(variationGroup.getName());
        // The string resource is a format that takes the status as its first argument and the
        // getSdkId value as its second.
        variationDescription.setText(getResources().getString(
                R.string.prilanix_variation_group_description, variationGroup.getStatus(),
                variationGroup.getSdkId()));
        thumbsLayout.showScreenshots(null, variationGroup);
    }

    public void setClickListener(OnScreenshotsClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterFork.bind(this);
    }

    @Override
    protected int getContentViewId() {
        // Supplies the DeletableItemLayout base with the id of the row's content view.
        return R.id.prilanix_item_content;
    }

    @Override
    protected int getSelectorViewId() {
        // Supplies the DeletableItemLayout base with the id of the row's selector view.
        return R.id.prilanix_item_selector;
    }

    /**
     * Reached through the binder's ScreenshotsClickListener on the thumbnails view.
     */
    @OnClick("prilanix_screenshot_thumbs")
    protected void onClickScreenshots() {
        if (clickListener != null) {
            // Reports the id of the group last passed to setItem; the adapter sets itself as this
            // listener and forwards the id to the fragment.
            clickListener.onScreenshotsClick(variationGroup.getId());
        }
    }

    public interface OnScreenshotsClickListener {
        void onScreenshotsClick(long variationGroupId);
    }
}
