/*
 * Drives the campaigns screen of a logged-in host through the SdkEditorHarness helpers: list,
 * create through the dialog, swipe-delete with confirmation, then tap a row. The counts 3 and 4
 * rest on three campaigns being listed when the screen opens.
 */
package com.prilanix.sdk.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.R;
import com.prilanix.sdk.views.variations.VariationGroupsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The campaigns list, create (an empty name refused) and delete; a tap opens its groups. */
@RunWith(RobolectricTestRunner.class)
public class SdkEditorCampaignsTest extends SdkEditorHarness {
    @Test
    public void listCreateDelete() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        PrilaNixActivity.Navigator.openCampaigns(host.get(), false);
        PrilaNixActivity screen = openStarted(host.get());
        ListView list = screen.findViewById(R.id.prilanix_campaigns_list);
        // The list fills after the screen starts, so the test waits for the count rather than
        // reading it once.
        waitFor("campaigns", () -> list.getAdapter().getCount() == 3);

        screen.findViewById(R.id.prilanix_fab).performClick();
        idle();
        EditText name = inDialog(R.id.prilanix_dialog_input_text);
        Button create = inDialog(R.id.prilanix_dialog_positive_button);
        // Create stays disabled until the name field holds text.
        assertFalse("an empty name is refused", create.isEnabled());
        name.setText("Spring sale");
        assertTrue(create.isEnabled());
        positive();
        waitFor("created", () -> row(list, "Spring sale") != null);
        assertEquals(4, list.getAdapter().getCount());

        // The swipe asks for confirmation, which positive() accepts.
        swipeDelete(row(list, "Spring sale"));
        positive();
        waitFor("deleted", () -> list.getAdapter().getCount() == 3 && row(list, "Spring sale") == null);

        tapRow(row(list, "Search button test"));
        assertTrue(screen(screen) instanceof VariationGroupsFragment);
    }
}
