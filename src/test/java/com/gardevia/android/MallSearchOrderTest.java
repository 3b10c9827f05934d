/*
 * Tests of the order search screen. pick sets a date field through its picker dialog. search
 * builds the screen in count or bill mode, picks both dates, presses search and returns the bottom
 * bar's total view. Count mode should show the number of orders in the range and bill mode 21.8,
 * and searching with no dates picked gives a toast.
 */
package com.gardevia.android;

import static com.gardevia.android.MallTesting.storeMember;
import static com.gardevia.android.MallTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gardevia.android.ui.personal.SearchOrderActivity;
import com.gardevia.mall.android.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Orders by date range; the bill sums the amounts; no dates is refused. */
@RunWith(RobolectricTestRunner.class)
public class MallSearchOrderTest extends MallTesting {
	/**
	 * Builds a new screen on each call, with isBill choosing the mode. The total view is returned
	 * before the results arrive, so callers poll it.
	 */
	private TextView search(boolean bill) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchOrderActivity.class).putExtra("isBill", bill);
		SearchOrderActivity a = Robolectric.buildActivity(SearchOrderActivity.class, i).setup().get();
		// Picks the 1st of month 0 as the start and the 1st of month 2 as the end, both in 2026;
		// the tests expect this range to cover the member's two orders.
		pick(a, R.id.search_order_start, 0);
		pick(a, R.id.search_order_end, 2);
		a.findViewById(R.id.search_order_btn).performClick();
		return a.findViewById(R.id.view_bottom_bar_totalPrice);
	}

	/** Opens the field's date picker, chooses the 1st of the month in 2026 and confirms it. */
	private static void pick(SearchOrderActivity a, int field, int month) {
		a.findViewById(field).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The lookup uses the tag "Start" for both fields, so the screen shows either field's
		// picker under that tag.
		DatePickerDialog d = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("Start");
		// Selects the day in the dialog, then presses its OK button; the idle that follows lets
		// the chosen date reach the field.
		d.onDayOfMonthSelected(2026, month, 1);
		d.getDialog().findViewById(R.id.mdtp_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dateSearchCountsAndBillSums() throws Exception {
		storeMember("1", "test", "123456");
		final TextView count = search(false);
		// Count mode shows the number of orders found.
		waitFor(() -> "2".equals(count.getText().toString()));
		final TextView sum = search(true);
		// A second screen is built in bill mode for the same range.
		waitFor(() -> "21.8".equals(sum.getText().toString()));
	}

	@Test
	public void noDatesIsRefused() {
		// No member is stored and no dates are picked; the idle lets the refusal toast post.
		SearchOrderActivity a = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
		a.findViewById(R.id.search_order_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请先选择搜索时间段!", ShadowToast.getTextOfLatestToast());
	}
}
