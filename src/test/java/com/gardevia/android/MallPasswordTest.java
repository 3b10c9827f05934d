/*
 * One test of the change-password screen. A wrong old password puts an error on the old field.
 * Then, with the right old password, the change gets a success toast and the locally stored
 * member's Password becomes the MD5 of the new one.
 */
package com.gardevia.android;

import static com.gardevia.android.MallTesting.storeMember;
import static com.gardevia.android.MallTesting.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.alvatix.android.model.Member;
import com.gardevia.android.ui.personal.UpdatePasswordActivity;
import com.gardevia.android.util.MD5Util;
import com.gardevia.mall.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A wrong old password is refused; the change reaches the server and the local store. */
@RunWith(RobolectricTestRunner.class)
public class MallPasswordTest extends MallTesting {
	@Test
	public void wrongOldRefusedThenChanged() throws Exception {
		// storeMember keeps the MD5 of 111111, and the 000000 typed next does not match it.
		storeMember("2", "guest", "111111");
		UpdatePasswordActivity a = Robolectric.buildActivity(UpdatePasswordActivity.class).setup().get();
		EditText old = a.findViewById(R.id.update_password_old);
		old.setText("000000");
		((EditText) a.findViewById(R.id.update_password_new)).setText("222222");
		((EditText) a.findViewById(R.id.update_password_confirm)).setText("222222");
		a.findViewById(R.id.update_password_submit).performClick();
		// Checked right after the click with no waiting, so the refusal is made on the main thread
		// before any request.
		assertEquals("密码输入错误", old.getError().toString());

		old.setText("111111");
		a.findViewById(R.id.update_password_submit).performClick();
		// The change runs as a request, so the toast is polled for.
		waitFor(() -> ShadowToast.showedToast("修改密码成功!"));
		assertEquals(MD5Util.getMD5("222222"), Member.dao.findMe().getStr("Password"));
	}
}
