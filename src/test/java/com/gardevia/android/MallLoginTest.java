/*
 * Checks LoginActivity. A correct login starts MainActivity, finishes the login screen and stores
 * the member with an MD5 of the password. A wrong password shows a toast and stores nothing. A
 * stored member skips the form until marked logged out.
 */
package com.gardevia.android;

import static com.gardevia.android.MallTesting.storeMember;
import static com.gardevia.android.MallTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.alvatix.android.model.Member;
import com.gardevia.android.ui.LoginActivity;
import com.gardevia.android.ui.main.MainActivity;
import com.gardevia.android.util.MD5Util;
import com.gardevia.mall.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The launcher logs in against the shop server and keeps the one local member. */
@RunWith(RobolectricTestRunner.class)
public class MallLoginTest extends MallTesting {
	private LoginActivity logIn(String name, String password) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) a.findViewById(R.id.login_name)).setText(name);
		((EditText) a.findViewById(R.id.login_password)).setText(password);
		// The helper only submits; the login result arrives later, so each test waits for it.
		a.findViewById(R.id.login_submit).performClick();
		return a;
	}

	@Test
	public void logsInAndOpensTheMainScreen() throws Exception {
		final LoginActivity a = logIn("test", "123456");
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The login screen finishes once the main screen has been started.
		assertTrue(a.isFinishing());
		Member me = Member.dao.findMe();
		assertEquals("1", me.getStr("MemberId"));
		assertEquals("test", me.getStr("MemberName"));
		// Only the MD5 of the password is stored, never the typed text.
		assertEquals(MD5Util.getMD5("123456"), me.getStr("Password"));
		assertEquals("N", me.getStr("isLogout"));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		final LoginActivity a = logIn("test", "654321");
		waitFor(() -> ShadowToast.showedToast("密码错误"));
		assertNull(shadowOf(a).getNextStartedActivity());
		assertNull(Member.dao.findMe());
	}

	@Test
	public void storedMemberGoesStraightOnUntilLoggedOut() {
		storeMember("1", "test", "123456");
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// With a stored member the main screen starts during setup itself, so no wait is needed.
		assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		Member me = Member.dao.findMe();
		me.set("isLogout", "Y");
		// Saving the member as logged out makes the next launch stay on the form.
		me.update();
		a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertNull(shadowOf(a).getNextStartedActivity());
		// The name field is present, so the login form itself is showing.
		assertNotNull(a.findViewById(R.id.login_name));
	}
}
