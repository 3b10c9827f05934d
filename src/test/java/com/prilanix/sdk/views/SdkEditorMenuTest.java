/*
 * Opens the circular menu on a logged-in host three times and taps one icon each time. Each tap
 * starts a PrilaNixActivity, whose fragment and "param" extra the test checks. Pausing and
 * resuming the host in between brings it back to the front before the menu is opened again.
 */
package com.prilanix.sdk.views;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.serverapi.AuthSession;
import com.prilanix.sdk.views.campaigns.CampaignsFragment;
import com.prilanix.sdk.views.preview.PreviewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The circular menu's preview, changes and metrics actions (log-out: SdkEditorLoginTest). */
@RunWith(RobolectricTestRunner.class)
public class SdkEditorMenuTest extends SdkEditorHarness {
    @Test
    public void circularMenuActions() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        View decor = decor(host.get());

        openMenu(decor);
        // Upper icon of the unturned menu, at (cx + r/2, cy − r/2): preview.
        tapMenuIcon(decor, false, true);
        PrilaNixActivity preview = openStarted(host.get());
        assertTrue(screen(preview) instanceof PreviewFragment);

        host.pause().resume();
        openMenu(decor);
        // right=true first taps the centre icon to turn the menu, then the upper icon.
        tapMenuIcon(decor, true, true);
        Intent changes = shadowOf(host.get()).peekNextStartedActivity();
        // The default is true, so a missing extra fails this check.
        assertFalse(changes.getBooleanExtra("param", true));
        assertTrue(screen(openStarted(host.get())) instanceof CampaignsFragment);

        host.pause().resume();
        openMenu(decor);
        tapMenuIcon(decor, true, false);
        Intent metrics = shadowOf(host.get()).peekNextStartedActivity();
        assertTrue("metrics lists campaigns to pick one", metrics.getBooleanExtra("param", false));
        assertTrue(screen(openStarted(host.get())) instanceof CampaignsFragment);
        // None of the three actions ends the session.
        assertTrue(AuthSession.isLoggedIn());
    }
}
