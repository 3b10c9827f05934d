/*
 * Checks the preview flow from a logged-in host. One variation group is made to conflict with two
 * others on the server, and the test checks that the preview list accepts a group but refuses the
 * conflicting one. Finishing the selection is expected to turn on test mode, so the shop's search
 * screen, rebuilt from the intent the host starts, shows the variation. Each press of that
 * screen's button should then give exactly two toasts: one for the counted response point and one
 * from the shop's own handler. Groups and response points are fetched first because, as the code's
 * comments say, the preview works from what the editor has already stored locally.
 */
package com.prilanix.sdk.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.gardevia.android.ui.goods.GoodsSearchActivity;
import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.R;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.views.preview.PreviewGroupLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Preview a group (a conflicting one refused) and see it applied to the shop's search screen, its button counted. */
@RunWith(RobolectricTestRunner.class)
public class SdkEditorPreviewTest extends SdkEditorHarness {
    @Test
    public void previewAppliesOneGroupConflictRefused() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        // the picture group conflicts with the green-button group and its control
        serverPut("/api/site/gardevia-mall/campaign/150/variationgroup/160", "{\"Conflicts\":[\"110\",\"111\"]}");
        // the groups are stored locally once the editor has listed them (the groups screen's load)
        fetchGroups(100);
        fetchGroups(150);
        // and the campaign's response points, once its metrics were listed
        final boolean[] points = new boolean[1];
        // The fetch is asynchronous, so a one-slot array carries the callback's result out of the
        // anonymous class and waitFor polls it.
        com.prilanix.sdk.clientapi.testcreation.TestCreationManager.getInstance().fetchResponsePoints(
                new com.prilanix.sdk.clientapi.testcreation.Callback2<java.util.List<com.prilanix.sdk.db.models.ResponsePoint>>() {
                    @Override public void onSuccess(java.util.List<com.prilanix.sdk.db.models.ResponsePoint> p) { points[0] = true; }
                }, 100);
        waitFor("points", () -> points[0]);
        PrilaNixActivity.Navigator.openPreview(host.get());
        PrilaNixActivity screen = openStarted(host.get());
        ExpandableListView list = screen.findViewById(R.id.prilanix_preview_selection_list);
        // Rows exist only for visible positions, so both names are awaited through groupRow, which
        // scrolls the list.
        waitFor("campaigns", () -> groupRow(list, "B: green button") != null && groupRow(list, "Green triangle") != null);

        tapRow(groupRow(list, "B: green button"));
        assertTrue(checked(list, "B: green button"));
        // The conflict stored on the server above is what makes this second tap leave the box
        // unchecked while the first group stays selected.
        tapRow(groupRow(list, "Green triangle"));
        assertFalse("a conflicting group is refused", checked(list, "Green triangle"));

        screen.findViewById(R.id.prilanix_preview_selection_done).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertTrue(PrilaNixEngine.isTestModeActive());
        // Pausing and resuming the host is expected to start the shop's screen again; Robolectric
        // only records started intents, so that activity is built from the recorded intent.
        host.pause().resume();
        Intent restart = shadowOf(host.get()).getNextStartedActivity();
        ActivityController<GoodsSearchActivity> again = Robolectric.buildActivity(GoodsSearchActivity.class, restart).setup();
        idle();
        Button search = again.get().findViewById(com.gardevia.mall.android.R.id.goods_search_btn);
        assertEquals("立即搜索", search.getText().toString());

        // the button counts for its response point, and the shop's own listener still runs, once per press
        search.performClick();
        idle();
        assertTrue(ShadowToast.showedToast("Counted: Search pressed"));
        assertTrue(ShadowToast.showedToast("请输入检索关键字"));
        again.pause().resume();
        idle();
        // Counting from here isolates the press after the second pause and resume, which must
        // still add exactly two toasts, not more.
        int shown = ShadowToast.shownToastCount();
        search.performClick();
        idle();
        assertEquals(shown + 2, ShadowToast.shownToastCount());
    }

    /** The group's row, the list scrolled to it. */
    private static PreviewGroupLayout groupRow(ExpandableListView list, String name) {
        // Scrolls to each flat position of the list in turn and scans the children on screen,
        // returning the first row whose name text matches exactly, or null once every position has
        // been tried.
        for (int p = 0; p < list.getCount(); p++) {
            list.setSelection(p);
            // Idling lets the list lay out the children for the new selection before they are
            // read.
            idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i) instanceof PreviewGroupLayout) {
                    PreviewGroupLayout row = (PreviewGroupLayout) list.getChildAt(i);
                    if (name.equals(((TextView) row.findViewById(R.id.prilanix_variation_group_name)).getText().toString())) return row;
                }
            }
        }
        return null;
    }

    /**
     * groupRow's result is used without a check, so a name that no row has makes this throw
     * NullPointerException.
     */
    private static boolean checked(ExpandableListView list, String name) {
        return ((CheckBox) groupRow(list, name).findViewById(R.id.prilanix_variation_group_selected)).isChecked();
    }
}
