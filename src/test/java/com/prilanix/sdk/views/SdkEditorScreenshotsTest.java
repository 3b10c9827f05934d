/*
 * Saves group 110 once so the server holds one screenshot for it. It then opens the test
 * campaign's groups and checks that the group's thumbnail strip counts that screenshot. Tapping
 * the strip should switch to the screenshots screen, titled with the group's name, whose pager has
 * one page with a loaded image.
 */
package com.prilanix.sdk.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.R;
import com.prilanix.sdk.views.screenshots.ScreenshotsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The screenshots of a group (one saved from the search screen), from the group's thumbnails. */
@RunWith(RobolectricTestRunner.class)
public class SdkEditorScreenshotsTest extends SdkEditorHarness {

    @Test
    public void groupScreenshots() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        editGroup(host, 100, 110);
        tapBar(decor(host.get()), 3);
        // The group is polled until it refers to a screenshot path, so the groups list opened next
        // can count it.
        waitFor("screenshot saved", () -> serverGet("/api/site/gardevia-mall/campaign/100/variationgroup/110").contains("/screenshots/"));

        PrilaNixActivity screen = openTestCampaign(host.get(), false);
        ViewGroup groups = screen.findViewById(R.id.prilanix_variation_groups_list);
        waitFor("groups", () -> row(groups, "B: green button") != null);
        View thumbs = row(groups, "B: green button").findViewById(R.id.prilanix_screenshot_thumbs);
        // The count reads (1) because only the single save above produced a screenshot.
        assertEquals("(1)", ((TextView) thumbs.findViewById(R.id.prilanix_preview_screenshot_count)).getText().toString());
        thumbs.performClick();
        idle();

        assertTrue(screen(screen) instanceof ScreenshotsFragment);
        assertEquals("B: green button", ((TextView) screen.findViewById(R.id.prilanix_toolbar_title)).getText().toString());
        ViewPager pager = screen.findViewById(R.id.prilanix_screenshot_viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        // The image loads asynchronously, so the test polls until the pager's page exists and has
        // a drawable.
        waitFor("screenshot shown", () -> {
            ImageView image = pager.findViewById(R.id.prilanix_screenshot_image);
            return image != null && image.getDrawable() != null;
        });
    }
}
