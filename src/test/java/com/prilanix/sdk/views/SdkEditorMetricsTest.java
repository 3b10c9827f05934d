/*
 * Picks campaign 100 on the campaigns screen, then touches the host's search button and opens its
 * first listed element in the metrics screen. That screen's list is filled with the campaign's
 * response points from the server. A point is created, renamed and deleted through dialogs. After
 * creating and after deleting, the server's response-point list is read directly to confirm the
 * change, and the pre-existing point is checked to be still listed.
 */
package com.prilanix.sdk.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.R;
import com.prilanix.sdk.views.metrics.MetricsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A campaign's response points for the search button: create, rename, delete. */
@RunWith(RobolectricTestRunner.class)
public class SdkEditorMetricsTest extends SdkEditorHarness {

    @Test
    public void buttonResponsePoints() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        // With startAndDestroy true, picking the campaign finishes the campaigns screen instead of
        // moving on to the groups list.
        PrilaNixActivity campaigns = openTestCampaign(host.get(), true);
        assertTrue("the campaign is picked", campaigns.isFinishing());
        host.pause().resume();
        idle();

        View button = host.get().findViewById(com.gardevia.mall.android.R.id.goods_search_btn);
        // pick touches the button's centre in window coordinates, then opens the picker screen the
        // host started.
        PrilaNixActivity picker = pick(host, button);
        ListView elements = picker.findViewById(R.id.prilanix_view_element_list);
        // Position 0 is the touched view itself; its parents follow.
        elements.performItemClick(elements.getChildAt(0), 0, 0);
        idle();
        assertTrue(screen(picker) instanceof MetricsFragment);
        assertEquals(picker.getString(R.string.prilanix_metric_creation_title_button),
                ((TextView) picker.findViewById(R.id.prilanix_toolbar_title)).getText().toString());
        ListView points = picker.findViewById(R.id.prilanix_campaigns_list);
        waitFor("points", () -> row(points, "Search pressed") != null);

        picker.findViewById(R.id.prilanix_fab).performClick();
        idle();
        ((TextView) inDialog(R.id.prilanix_dialog_input_text)).setText("Search tapped twice");
        positive();
        waitFor("created", () -> row(points, "Search tapped twice") != null);
        // The server is queried directly, so the check does not rest on the list's own state.
        assertTrue(serverGet("/api/site/gardevia-mall/campaign/100/responsepoints").contains("Search tapped twice"));

        // Tapping a row opens a name dialog for renaming it.
        tapRow(row(points, "Search tapped twice"));
        ((TextView) inDialog(R.id.prilanix_dialog_input_text)).setText("Search again");
        positive();
        // Both conditions together confirm the point was renamed rather than added as a second
        // row.
        waitFor("renamed", () -> row(points, "Search again") != null && row(points, "Search tapped twice") == null);

        swipeDelete(row(points, "Search again"));
        positive();
        waitFor("deleted", () -> row(points, "Search again") == null);
        assertFalse(serverGet("/api/site/gardevia-mall/campaign/100/responsepoints").contains("Search again"));
        assertNotNull(row(points, "Search pressed"));
    }
}
