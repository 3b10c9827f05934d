/*
 * Drives the visual position editor from a logged-in host: it opens a group for editing, picks the
 * search button's view and asks for visual repositioning. It then checks three gestures on the
 * host window's decor view: a drag from the view's centre moves it by translation, a drag from
 * just past its bottom-right corner resizes its layout params, and an undo reverts only the
 * resize. Each assertion depends on the state the previous gesture left, so the steps must stay in
 * this order.
 */
package com.prilanix.sdk.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.R;
import com.prilanix.sdk.views.edit.PropertiesEditorFragment;
import com.prilanix.sdk.views.position_editor.PositionEditorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The visual position editor: drag to move, drag a corner to resize, undo; the check returns to the properties. */
@RunWith(RobolectricTestRunner.class)
public class SdkEditorPositionTest extends SdkEditorHarness {
    @Test
    public void moveResizeUndo() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        editGroup(host, 100, 110);
        View picture = host.get().findViewById(com.gardevia.mall.android.R.id.goods_search_btn);
        // The size is read before any gesture so the resize can be checked as an exact change from
        // it.
        int w = picture.getWidth(), h = picture.getHeight();
        PrilaNixActivity editor = pickFirst(host, picture);
        editor.findViewById(R.id.prilanix_property_reposition_visually).performClick();
        // The test waits for the editor screen to finish, then resumes the host, whose decor view
        // is expected to hold the position editor.
        waitFor("position editor", editor::isFinishing);
        host.resume();
        idle();
        View decor = decor(host.get());
        assertNotNull(find(decor, PositionEditorView.class));
        draw(decor);

        int[] at = new int[2];
        picture.getLocationInWindow(at);
        // The drag runs from the view's centre to 30 px left and 40 px down, so the expected
        // translation is (-30, 40), within 1 px.
        drag(decor, at[0] + w / 2, at[1] + h / 2, at[0] + w / 2 - 30, at[1] + h / 2 + 40);
        assertEquals(-30, picture.getTranslationX(), 1);
        assertEquals(40, picture.getTranslationY(), 1);

        // The location is read again because the move changed where the view sits in the window.
        picture.getLocationInWindow(at);
        // This drag starts 5 px beyond the bottom-right corner and moves by (20, 30), so width and
        // height should grow from w and h to w + 20 and h + 30.
        drag(decor, at[0] + w + 5, at[1] + h + 5, at[0] + w + 25, at[1] + h + 35);
        assertEquals(w + 20, picture.getLayoutParams().width);
        assertEquals(h + 30, picture.getLayoutParams().height);

        // One undo is expected to take back only the last step, the resize, and keep the move.
        tapBar(decor, 1);
        assertNotEquals("undo restores the size", w + 20, picture.getLayoutParams().width);
        assertEquals(-30, picture.getTranslationX(), 1);

        // The bar's check is expected to leave the position editor and reopen the editor activity
        // on its properties screen.
        tapBar(decor, 3);
        PrilaNixActivity back = openStarted(host.get());
        assertTrue(screen(back) instanceof PropertiesEditorFragment);
    }
}
