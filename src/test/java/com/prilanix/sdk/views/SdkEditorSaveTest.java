/*
 * Checks the editing bar's two ways out of an edit. Saving a changed field is expected to put the
 * value and a PNG screenshot on the server, with the screenshot named after the screen it was
 * taken on, and then to leave preview mode with no cached group. A later change that is cancelled
 * through a confirmation dialog is expected to bring back the saved value and never reach the
 * server.
 */
package com.prilanix.sdk.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.prilanix.sdk.R;
import com.prilanix.sdk.clientapi.engine.PrilaNixEngine;
import com.prilanix.sdk.views.edit.EditorCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The editing bar's save (the server then holds the change and a screenshot) and cancel (the change reverted). */
@RunWith(RobolectricTestRunner.class)
public class SdkEditorSaveTest extends SdkEditorHarness {
    @Test
    public void saveThenCancel() throws Exception {
        // the editor first shown on the shop's log-in screen, then on its search screen
        java.lang.reflect.Field presenter = EditorSession.class.getDeclaredField("overlayPresenter");
        presenter.setAccessible(true);
        presenter.set(null, null);
        org.robolectric.Robolectric.buildActivity(com.gardevia.android.ui.LoginActivity.class).setup().pause();
        ActivityController<Activity> host = loggedInHost();
        View decor = decor(host.get());
        editGroup(host, 100, 110);
        editField(host, "Seasonal fruit");
        tapBar(decor, 3);
        // Saving completes in the background, so the server's group is polled until the new value
        // appears.
        waitFor("saved", () -> serverGet("/api/site/gardevia-mall/campaign/100/variationgroup/110").contains("Seasonal fruit"));
        String group = serverGet("/api/site/gardevia-mall/campaign/100/variationgroup/110");
        // The group's JSON should hold a path such as /screenshots/12.png, which is then fetched
        // from the same server.
        Matcher shot = Pattern.compile("/screenshots/\\d+\\.png").matcher(group);
        assertTrue("a screenshot with the group: " + group, shot.find());
        // A PNG file begins with the byte 0x89 followed by the letters PNG.
        assertTrue(serverGet(shot.group()).startsWith("\u0089PNG"));
        assertTrue("the screenshot is named after the search screen: " + group,
                group.contains("\"name\":\"com.gardevia.android.ui.goods.GoodsSearchActivity\""));
        assertFalse(PrilaNixEngine.isPreviewModeActive());
        assertNull(EditorCache.getVariationGroup());

        editGroup(host, 100, 110);
        editField(host, "Winter fruit");
        assertEquals("Winter fruit", field(host).getText().toString());
        // Bar index 4 is the cancel, which first shows a confirmation dialog on the host's decor
        // view.
        tapBar(decor, 4);
        assertEquals(host.get().getString(R.string.prilanix_edit_dialog_cancel_description),
                ((TextView) decor.findViewById(R.id.prilanix_dialog_description)).getText().toString());
        decor.findViewById(R.id.prilanix_dialog_positive_button).performClick();
        idle();
        assertEquals("the edit is reverted", "Seasonal fruit", field(host).getText().toString());
        assertFalse(PrilaNixEngine.isPreviewModeActive());
        // The cancelled value must not appear in the server's copy of the group.
        assertFalse(serverGet("/api/site/gardevia-mall/campaign/100/variationgroup/110").contains("Winter fruit"));
    }
}
