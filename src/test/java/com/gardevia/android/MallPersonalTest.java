/*
 * Drives the personal tab of the main screen in one test. Each clicked menu row should start an
 * activity, which is read back from the shadow's queue of started intents. Rows 1 and 2 open the
 * same search screen and differ only in isBill. The last row asks a question, and confirming it
 * marks the stored member as logged out, starts log-in and finishes the main screen.
 */
package com.gardevia.android;

import static com.gardevia.android.MallTesting.confirm;
import static com.gardevia.android.MallTesting.row;
import static com.gardevia.android.MallTesting.storeMember;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.alvatix.android.model.Member;
import com.gardevia.android.ui.LoginActivity;
import com.gardevia.android.ui.main.MainActivity;
import com.gardevia.android.ui.order.OrderActivity;
import com.gardevia.android.ui.personal.SearchOrderActivity;
import com.gardevia.android.ui.personal.UpdatePasswordActivity;
import com.gardevia.mall.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The personal menu opens its screens; its last row logs out back to log-in. */
@RunWith(RobolectricTestRunner.class)
public class MallPersonalTest extends MallTesting {
	/**
	 * Lays out and clicks the row, then takes the next started intent; taking it removes it from
	 * the queue, so each call sees only its own click.
	 */
	private Intent click(MainActivity a, RecyclerView menu, int position) {
		row(menu, position).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void menuOpensScreensAndLogsOut() {
		storeMember("1", "test", "123456");
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.main_tab_personal).performClick();
		// Runs pending main-thread work so that the personal tab's list exists and is filled
		// before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView menu = a.findViewById(R.id.personal_recyclerView);

		assertEquals(OrderActivity.class.getName(), click(a, menu, 0).getComponent().getClassName());
		Intent search = click(a, menu, 1);
		assertEquals(SearchOrderActivity.class.getName(), search.getComponent().getClassName());
		assertEquals(false, search.getBooleanExtra("isBill", false));
		// Row 2 is checked only through its isBill extra, true here against false for row 1.
		assertEquals(true, click(a, menu, 2).getBooleanExtra("isBill", false));
		assertEquals(UpdatePasswordActivity.class.getName(), click(a, menu, 4).getComponent().getClassName());

		row(menu, 5).performClick();
		// confirm presses yes on the last AlertDialog shown, the logout question.
		confirm();
		// storeMember saved isLogout as "N"; confirming the logout changes it to "Y".
		assertEquals("Y", Member.dao.findMe().getStr("isLogout"));
		assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
