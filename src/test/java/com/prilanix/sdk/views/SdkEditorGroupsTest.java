/*
 * Walks the test campaign's variation-groups screen against the in-process server: log in, open
 * the campaign, wait for the server's rows, then create, delete and open groups. Deleting the
 * control group shows its own description, and the row is still listed after confirming. The
 * second test restarts the server, which ends the token's session, so opening a group shows the
 * relogin dialog instead of closing the screen.
 */
package com.prilanix.sdk.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gardevia.android.ui.goods.GoodsSearchActivity;
import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.R;
import com.prilanix.sdk.views.edit.EditorCache;
import com.prilanix.sdk.views.menu.MenuOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A campaign's variation groups: list, create, delete (the control group kept), open one for editing. */
@RunWith(RobolectricTestRunner.class)
public class SdkEditorGroupsTest extends SdkEditorHarness {
    @Test
    public void listCreateDeleteOpen() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        PrilaNixActivity screen = openTestCampaign(host.get(), false);
        ExpandableListView list = screen.findViewById(R.id.prilanix_variation_groups_list);
        // Rows arrive asynchronously from the server, so waitFor keeps running the main looper,
        // for up to 20 seconds, until both names are listed.
        waitFor("groups", () -> row(list, "B: green button") != null && row(list, "A: control") != null);
        assertEquals("Variation groups", ((TextView) screen.findViewById(R.id.prilanix_toolbar_title)).getText().toString());

        // The floating button opens a dialog with a name field, and positive() confirms it.
        screen.findViewById(R.id.prilanix_fab).performClick();
        idle();
        ((TextView) inDialog(R.id.prilanix_dialog_input_text)).setText("C: blue button");
        positive();
        waitFor("created", () -> row(list, "C: blue button") != null);

        // swipeDelete drags the row 600 px left, then taps 10 px from its right edge, where the
        // delete area opens; positive() confirms the deletion dialog.
        swipeDelete(row(list, "C: blue button"));
        positive();
        waitFor("deleted", () -> row(list, "C: blue button") == null);

        swipeDelete(row(list, "A: control"));
        assertEquals(screen.getString(R.string.prilanix_dialog_delete_control_group_description),
                ((TextView) inDialog(R.id.prilanix_dialog_description)).getText().toString());
        // The row is checked straight after confirming, without waiting, because the control group
        // is expected never to leave the list.
        positive();
        assertNotNull("the control group stays", row(list, "A: control"));

        tapRow(row(list, "B: green button"));
        // Opening a group finishes the groups screen and leaves the chosen group in EditorCache.
        waitFor("group opened", screen::isFinishing);
        assertEquals("B: green button", EditorCache.getVariationGroup().getName());
        // the host restarts and shows the editing bar
        host.pause().resume();
        // Resuming the host starts a new intent and finishes the host; building
        // GoodsSearchActivity from that intent relaunches it as the platform would.
        Intent restart = shadowOf(host.get()).getNextStartedActivity();
        assertTrue(host.get().isFinishing());
        ActivityController<GoodsSearchActivity> again = Robolectric.buildActivity(GoodsSearchActivity.class, restart).setup();
        idle();
        assertNotNull(find(decor(again.get()), MenuOverlay.class));
    }

    @Test
    public void openingAGroupAfterTheSessionEndedOnlyAsksForRelogin() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        PrilaNixActivity screen = openTestCampaign(host.get(), false);
        ExpandableListView list = screen.findViewById(R.id.prilanix_variation_groups_list);
        waitFor("groups", () -> row(list, "B: green button") != null);

        // The restart reuses the same port, so the SDK still reaches the server, but the stored
        // token no longer matches any session.
        restartServer();
        tapRow(row(list, "B: green button"));
        waitFor("relogin dialog", () -> dialog() != null && dialog().findViewById(R.id.prilanix_relogin_view) != null);
        idle();
        // Unlike the first test, the groups screen stays open once the relogin dialog has
        // appeared.
        assertFalse(screen.isFinishing());
    }
}
