/*
 * Edits views of the host app's search screen through the editor, with the harness's Back shadow
 * configured. editGroup opens the group to edit, pick and pickFirst open the editor on a touched
 * view, and the toolbar action finishes the editor so the resumed host shows the change. The first
 * test sets a field's text, background colour, alpha and left offset, then swaps the toolbar
 * picture for a server image. The second checks a button state's colour against the alpha set
 * before it, and the third picks in a scrolled row.
 */
package com.prilanix.sdk.views;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prilanix.sdk.PrilaNixActivity;
import com.prilanix.sdk.R;
import com.prilanix.sdk.views.edit.EditorCache;
import com.prilanix.sdk.views.edit.PropertiesEditorFragment;
import com.prilanix.sdk.views.edit.editors.BackgroundPropertyEditorLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Pick the keyword field on the shop's search screen and change its text, colour, position; and the toolbar icon's image. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SdkEditorHarness.Back.class)
public class SdkEditorElementTest extends SdkEditorHarness {
    @Test
    public void editTextColourPositionImage() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        editGroup(host, 100, 110);
        TextView keyword = field(host);
        ImageView picture = find(host.get().findViewById(com.gardevia.mall.android.R.id.goods_search_toolbar), ImageView.class);

        PrilaNixActivity editor = pickFirst(host, keyword);
        editor.findViewById(R.id.prilanix_property_text_container).performClick();
        idle();
        ((TextView) inDialog(R.id.prilanix_dialog_input_text)).setText("Seasonal fruit");
        positive();
        editor.findViewById(R.id.prilanix_property_hint_container).performClick();
        idle();
        // The hint dialog is opened only to check that it starts with the field's current hint; it
        // is then cancelled so the hint stays as it was.
        assertEquals("the hint dialog holds the hint", keyword.getHint().toString(),
                ((TextView) inDialog(R.id.prilanix_dialog_input_text)).getText().toString());
        inDialog(R.id.prilanix_dialog_negative_button).performClick();
        idle();

        editor.findViewById(R.id.prilanix_property_color_container).performClick();
        idle();
        ((SeekBar) inDialog(R.id.prilanix_color_picker_alpha)).setProgress(100);
        // The picker's own alpha is full; the hex value is confirmed with the IME done action
        // before the dialog's positive button is pressed.
        EditText hex = inDialog(R.id.prilanix_color_picker_hex_value);
        hex.setText("2e7d32");
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        positive();

        // half transparent: the slider keeps 50 %
        SeekBar alpha = editor.findViewById(R.id.prilanix_property_alpha);
        alpha.setProgress(50);
        // setProgress does not end a touch, so onStopTrackingTouch is called by hand for the
        // layout to take the value. 50 % of 255 is 127.5, which the expected colour below writes
        // as alpha 128.
        find(editor.getWindow().getDecorView(), BackgroundPropertyEditorLayout.class).onStopTrackingTouch(alpha);
        assertEquals(50, alpha.getProgress());
        ((EditText) editor.findViewById(R.id.prilanix_property_left)).setText("12");
        editor.findViewById(R.id.prilanix_toolbar_action_button).performClick();
        // The toolbar action finishes the editor; only after the host resumes are the edits
        // expected on the live views.
        waitFor("preview", editor::isFinishing);
        host.resume();
        idle();
        assertEquals("Seasonal fruit", keyword.getText().toString());
        assertEquals(Color.argb(128, 0x2e, 0x7d, 0x32), ((ColorDrawable) keyword.getBackground()).getColor());
        // The left offset is in dp: 12 becomes a translationX of 12 × density pixels, checked to
        // within half a pixel.
        assertEquals(12 * keyword.getResources().getDisplayMetrics().density, keyword.getTranslationX(), 0.5f);

        // The old drawable is kept so the end of the test can tell that the picture was replaced.
        android.graphics.drawable.Drawable before = picture.getDrawable();
        editor = pickFirst(host, picture);
        editor.findViewById(R.id.prilanix_property_image).performClick();
        idle();
        GridView images = editor.findViewById(R.id.prilanix_all_images);
        // The grid fills from the server's image list; the second of its three items is chosen,
        // which must return the editor to the properties screen.
        waitFor("server images", () -> images.getAdapter() != null && images.getAdapter().getCount() == 3);
        images.performItemClick(null, 1, 1);
        idle();
        assertTrue(String.valueOf(screen(editor)), screen(editor) instanceof PropertiesEditorFragment);
        editor.findViewById(R.id.prilanix_toolbar_action_button).performClick();
        waitFor("preview", editor::isFinishing);
        host.resume();
        // The chosen image arrives after a load, so each poll runs idle() before comparing
        // drawables.
        waitFor("server image shown", () -> { idle(); return picture.getDrawable() != before; });
    }

    @Test
    public void buttonStateColourKeepsTheStateAlpha() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        editGroup(host, 100, 110);
        PrilaNixActivity editor = pickFirst(host, host.get().findViewById(com.gardevia.mall.android.R.id.goods_search_btn));
        SeekBar alpha = editor.findViewById(R.id.prilanix_property_alpha);
        // Alpha 50 is set before the colour and the picker's alpha is full, yet the state colour
        // must come out with alpha 128, so the state keeps the element's alpha rather than the
        // picker's.
        alpha.setProgress(50);
        find(editor.getWindow().getDecorView(), BackgroundPropertyEditorLayout.class).onStopTrackingTouch(alpha);
        editor.findViewById(R.id.prilanix_property_color_container).performClick();
        idle();
        ((SeekBar) inDialog(R.id.prilanix_color_picker_alpha)).setProgress(100);
        EditText hex = inDialog(R.id.prilanix_color_picker_hex_value);
        hex.setText("2e7d32");
        hex.onEditorAction(EditorInfo.IME_ACTION_DONE);
        positive();
        assertEquals(Color.argb(128, 0x2e, 0x7d, 0x32),
                EditorCache.getEditingElement().getColorForCurrentButtonEditState().intValue());
    }

    @Test
    public void pickInAScrolledRow() throws Exception {
        ActivityController<Activity> host = loggedInHost();
        editGroup(host, 100, 110);
        View button = host.get().findViewById(com.gardevia.mall.android.R.id.goods_search_btn);
        // the search row scrolled, as a ScrollView scrolls: the button now stands where the field was
        ((View) button.getParent()).scrollTo(button.getLeft() - field(host).getLeft(), 0);
        pick(host, button);
        assertEquals("the touched button is listed first", "/goods_search_btn", EditorCache.getViewElement(0).getObjectId());
    }
}
