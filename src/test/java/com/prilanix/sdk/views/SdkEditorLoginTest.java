/*
 * Starts from a host that is not logged in, which carries the gesture overlay. Tracing a V on it
 * starts the log-in screen, whose submit button stays disabled for a 7-character password. After a
 * successful log-in the resumed host shows the menu overlay in place of the gesture overlay. The
 * menu's lower-left icon logs out, and the launcher then leads to log-in again.
 */
package com.prilanix.sdk.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.R;
import com.prilanix.sdk.serverapi.AuthSession;
import com.prilanix.sdk.views.login.GestureOverlay;
import com.prilanix.sdk.views.menu.MenuOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The secret gesture opens the editor's log-in; log in (a short password refused), then log out. */
@RunWith(RobolectricTestRunner.class)
public class SdkEditorLoginTest extends SdkEditorHarness {
    @Test
    public void gestureLoginMenuLogout() throws Exception {
        ActivityController<Activity> host = host();
        View decor = decor(host.get());
        GestureOverlay gesture = find(decor, GestureOverlay.class);
        assertNotNull("gesture overlay on the host screen", gesture);

        // the V stored in raw/s_gesture
        touch(decor, MotionEvent.ACTION_DOWN, 100, 100);
        // Each of the 20 moves steps 5 px right and 10 px down, from (100,100) to (200,300); the
        // second leg climbs back to (300,100).
        for (int i = 1; i <= 20; i++) touch(decor, MotionEvent.ACTION_MOVE, 100 + i * 5, 100 + i * 10);
        for (int i = 1; i <= 20; i++) touch(decor, MotionEvent.ACTION_MOVE, 200 + i * 5, 300 - i * 10);
        touch(decor, MotionEvent.ACTION_UP, 300, 100);
        // The intent is only peeked here, so openStarted can still take it.
        waitFor("log-in screen", () -> shadowOfStarted(host.get()));
        host.pause();
        PrilaNixActivity login = openStarted(host.get());

        EditText user = login.findViewById(R.id.prilanix_username);
        EditText pass = login.findViewById(R.id.prilanix_password);
        Button submit = login.findViewById(R.id.prilanix_login_submit);
        user.setText("editor");
        pass.setText("prilani");
        assertFalse("a 7-character password is refused", submit.isEnabled());
        pass.setText("prilanix");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The log-in screen finishes only when the server accepts the credentials.
        waitFor("log-in", login::isFinishing);
        assertTrue(AuthSession.isLoggedIn());

        host.resume();
        idle();
        MenuOverlay menu = find(decor, MenuOverlay.class);
        assertNotNull("menu after log-in", menu);
        assertNull(find(decor, GestureOverlay.class));

        openMenu(decor);
        // With both flags false, the tap lands on the lower icon of the unturned menu, at (cx, cy
        // + r/2 − half the icon size).
        tapMenuIcon(decor, false, false);
        // The wait also covers the log-out dialog overlay leaving the decor, not just the session
        // ending.
        waitFor("log-out", () -> !AuthSession.isLoggedIn() && find(decor, com.prilanix.sdk.views.shared.dialogs.DialogViewOverlay.class) == null);
        assertNotNull(find(decor, MenuOverlay.class));
        // logged out, the launcher leads to the log-in screen again
        draw(decor);
        tap(decor, centerX(decor), centerY(decor));
        assertTrue(shadowOfStarted(host.get()));
    }

    /**
     * peekNextStartedActivity leaves the intent queued, unlike getNextStartedActivity.
     */
    private static boolean shadowOfStarted(Activity a) {
        return org.robolectric.Shadows.shadowOf(a).peekNextStartedActivity() != null;
    }
}
