/*
 * Shows a count of screenshots beside up to three thumbnail frames and loads the first
 * screenshot's image into one of them. Every constructor inflates the thumbs layout into this view
 * and binds the fields, which onFinishInflate binds once more, and showScreenshots relies on those
 * fields being set. It gathers screenshots from a whole campaign or from one variation group,
 * picks which frames to show from the count, and hands the image load to ServerApiClient.
 */
package com.prilanix.sdk.views.screenshots;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterfork.Bind;
import butterfork.ButterFork;

import com.prilanix.sdk.R;
import com.prilanix.sdk.clientapi.testcreation.models.SiteFile;
import com.prilanix.sdk.db.models.Campaign;
import com.prilanix.sdk.db.models.Screenshot;
import com.prilanix.sdk.db.models.VariationGroup;
import com.prilanix.sdk.serverapi.Endpoints;
import com.prilanix.sdk.serverapi.ServerApiClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Displays a visual indication of how many screenshots are available, and shows
 * the first one as a thumbnail.
 */
public class ScreenshotThumbsLayout extends LinearLayout {

    @Bind("prilanix_preview_screenshot_count")
    protected TextView screenshotCount;

    @Bind("prilanix_preview_thumb1")
    protected ImageView screenshotThumb1;

    @Bind("prilanix_preview_thumb2")
    protected ImageView screenshotThumb2;

    @Bind("prilanix_preview_thumb3")
    protected ImageView screenshotThumb3;

    @Bind("prilanix_screenshots")
    protected FrameLayout screenshotLayout;

    public ScreenshotThumbsLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ScreenshotThumbsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ScreenshotThumbsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScreenshotThumbsLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * Every constructor calls this. The fields are bound here, right after the children are
     * inflated, and bound again in onFinishInflate.
     */
    private void initViews(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the inflated children become children of this view, where
        // binding then finds them.
        inflater.inflate(R.layout.prilanix_screenshot_thumbs, this, true);
        ButterFork.bind(this);
    }

    public void showScreenshots(Campaign campaign, VariationGroup group) {
        List<Screenshot> results = new ArrayList<>();
        // A non-null campaign wins: its groups' screenshots are collected in group order and the
        // group argument is ignored; groups with a null list are skipped.
        if (campaign != null) {
            for(VariationGroup g : campaign.getVariationGroups()) {
                if (g.getScreenshots() != null) {
                    results.addAll(g.getScreenshots());
                }
            }
        } else if (group != null && group.getScreenshots() != null) {
            results.addAll(group.getScreenshots());
        }

        ImageView thumb = null;
        int count = results.size();
        if (count == 0) {
            screenshotCount.setText(null);
            // INVISIBLE rather than GONE keeps the frame's space, so the row does not shift when
            // screenshots later appear.
            screenshotLayout.setVisibility(View.INVISIBLE);
        } else {
            //Show quantity if we have >0
            screenshotLayout.setVisibility(View.VISIBLE);
            // With 5 screenshots this shows "(5)"; the default locale decides how the digits are
            // written.
            screenshotCount.setText(String.format(Locale.getDefault(), "(%d)", (Integer)count));

            // Frames fill from the third backwards: 1 screenshot shows only thumb3, 2 show thumb2
            // and thumb3, and 3 or more show all three.
            screenshotThumb1.setVisibility(count > 2 ? View.VISIBLE : View.INVISIBLE);
            screenshotThumb2.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
            screenshotThumb3.setVisibility(View.VISIBLE);

            //The first screenshot goes into the first visible thumb
            switch(count) {
                // Example: a count of 5 takes the default branch, so the image goes to
                // screenshotThumb1, the frame shown only when all three are visible.
                case 1:
                    thumb = screenshotThumb3;
                    break;
                case 2:
                    thumb = screenshotThumb2;
                    break;
                default:
                    thumb = screenshotThumb1;
                    break;
            }

            // Only the first screenshot's image is loaded; the other visible frames get no image
            // here, and the client is built from this view's context for the current site.
            ServerApiClient.create(screenshotThumb1.getContext())
                    .loadImage(Endpoints.getCurrentSiteId(),
                            thumb,
                            SiteFile.fromScreenshot(results.get(0)));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding needs the children that initViews inflated in the constructor, so it happens
        // again after inflation completes.
        ButterFork.bind(this);
    }
}
