/*
 * Covers the editor's session ending on the server, which the test brings about by restarting the
 * server. The first test has the next server call start from the campaigns screen, a new campaign
 * named in a dialog, and expects a relogin dialog. There a wrong password shows an error and
 * re-enables the button, and the right one closes the dialog, keeps the screen open and reloads
 * the list. The second test has the call start from the editing bar's save and expects the session
 * to be logged in again with the menu overlay still on the host.
 */
package com.prilanix.sdk.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The server ends the editor's session; the relogin dialog (a failed attempt lets it retry) logs in again. */
@RunWith(RobolectricTestRunner.class)
public class SdkEditorReloginTest extends SdkEditorHarness {

    @Test
    public void reloginAfterSessionEnds() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        PrilaNixActivity.Navigator.openCampaigns(host.get(), false);
        PrilaNixActivity screen = openStarted(host.get());
        ListView list = screen.findViewById(R.id.prilanix_campaigns_list);
        // The campaigns must be loaded before the restart, so the request that meets the ended
        // session is the creation that follows.
        waitFor("campaigns", () -> row(list, "Search button test") != null);

        restartServer();
        // The floating button asks for a campaign name; pressing positive sends the request that
        // is expected to bring up the relogin dialog.
        screen.findViewById(R.id.prilanix_fab).performClick();
        idle();
        ((TextView) inDialog(R.id.prilanix_dialog_input_text)).setText("Spring sale");
        positive();
        waitFor("relogin dialog", () -> dialog() != null && dialog().findViewById(R.id.prilanix_relogin_view) != null);
        Dialog relogin = dialog();
        ((EditText) relogin.findViewById(R.id.prilanix_username)).setText("editor");
        ((EditText) relogin.findViewById(R.id.prilanix_password)).setText("wrong");
        Button login = relogin.findViewById(R.id.prilanix_dialog_positive_button);

        login.performClick();
        // The test takes the button becoming enabled again as the sign that the refused attempt
        // has finished.
        waitFor("attempt refused", login::isEnabled);
        TextView error = relogin.findViewById(R.id.prilanix_error);
        assertEquals("the error shows and the button can be pressed again", android.view.View.VISIBLE, error.getVisibility());
        assertEquals("Wrong username or password", error.getText().toString());

        ((EditText) relogin.findViewById(R.id.prilanix_password)).setText("prilanix");
        login.performClick();
        waitFor("logged in again", () -> !relogin.isShowing());
        // After the relogin, the screen is expected to stay open and the list to load its rows
        // again.
        assertFalse(screen.isFinishing());
        waitFor("list reloaded", () -> row(list, "Search button test") != null);
    }

    @Test
    public void reloginWhenSavingAfterSessionEnds() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        editGroup(host, 100, 110);
        restartServer();
        // Pressing save on the bar with the session ended is expected to open the relogin dialog
        // over the host.
        tapBar(decor(host.get()), 3);
        waitFor("relogin dialog", () -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.prilanix_relogin_view) != null);
        Dialog relogin = dialog();
        ((EditText) relogin.findViewById(R.id.prilanix_username)).setText("editor");
        ((EditText) relogin.findViewById(R.id.prilanix_password)).setText("prilanix");
        relogin.findViewById(R.id.prilanix_dialog_positive_button).performClick();
        waitFor("logged in again", () -> !relogin.isShowing());
        assertTrue(com.prilanix.sdk.serverapi.AuthSession.isLoggedIn());
        // The editing menu overlay is expected to still be on the host's decor view after logging
        // in again.
        assertNotNull(find(decor(host.get()), com.prilanix.sdk.views.menu.MenuOverlay.class));
    }
}
