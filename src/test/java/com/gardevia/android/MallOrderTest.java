/*
 * Robolectric tests of the order screens, whose data comes from the shop server that MallTesting
 * starts. The list screen loads the stored member's orders and shows each order's id, date, state
 * and amount in a row, and clicking a row starts the detail screen with the order's id and state.
 * The detail screen marks its status steps and lists the order's goods, and it finishes when it
 * gets no order id. Each test uses waitFor before reading the views, because the requests finish
 * off the main thread.
 */
package com.gardevia.android;

import static com.gardevia.android.MallTesting.row;
import static com.gardevia.android.MallTesting.storeMember;
import static com.gardevia.android.MallTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.gardevia.android.ui.order.OrderActivity;
import com.gardevia.android.ui.order.OrderDetailActivity;
import com.gardevia.android.ui.order.OrderStatusDescribeInfo;
import com.gardevia.android.ui.weiget.CustomRoundTrue;
import com.gardevia.mall.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The member's orders and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class MallOrderTest extends MallTesting {
	/**
	 * Casts the found view to TextView, so id must name a TextView inside row; an id not found in
	 * row makes getText throw a NullPointerException.
	 */
	private String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void ordersListOpensADetail() throws Exception {
		// The member is stored before the screen is built and set up.
		storeMember("1", "test", "123456");
		OrderActivity a = Robolectric.buildActivity(OrderActivity.class).setup().get();
		final RecyclerView list = a.findViewById(R.id.order_recyclerView);
		// Polls, running the main looper, until at least two orders are bound into the adapter.
		waitFor(() -> list.getAdapter().getItemCount() >= 2);
		// With two orders, last is 1 and last - 1 is 0.
		int last = list.getAdapter().getItemCount() - 1;   // newest first: the oldest is 10001
		View r = row(list, last);
		assertEquals("10001", text(r, R.id.order_item_name));
		assertEquals("2026-01-10", text(r, R.id.order_item_time));
		assertEquals("签收", text(r, R.id.order_item_state));
		assertEquals("21.8", text(r, R.id.order_item_price));

		// an order not yet shipped shows no amount, also in a row that showed one
		list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(last), last - 1);
		// Rebinding the same holder to position last - 1 reuses the view r, so the empty price
		// shows that binding clears an amount left over from the earlier order.
		assertEquals("10002", text(r, R.id.order_item_name));
		assertEquals("", text(r, R.id.order_item_price));

		// The clicked row is now bound to 10002, so the started intent must carry that order.
		r.performClick();
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("10002", detail.getStringExtra("OrderId"));
		// -2 is only the fallback, so a missing state extra fails this check.
		assertEquals(1, detail.getIntExtra("state", -2));
	}

	@Test
	public void detailShowsTheReachedStepAndTheLines() throws Exception {
		// The detail screen is opened directly with the extras a list row would put in.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
				.putExtra("OrderId", "10001").putExtra("state", 3);
		OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class, i).setup().get();
		// Each step in the custom view's mornal list must have status "1". The step's text is the
		// failure message, so a failure names the step.
		for (OrderStatusDescribeInfo step : ((CustomRoundTrue) a.findViewById(R.id.order_detail_state_list)).mornal) {
			assertEquals(step.getText(), "1", step.getStatus());
		}
		final RecyclerView goods = a.findViewById(R.id.order_detail_goods);
		// Waits for exactly two goods lines, then reads the first.
		waitFor(() -> goods.getAdapter().getItemCount() == 2);
		assertEquals("红富士苹果", text(row(goods, 0), R.id.list_order_goods_name));
		assertEquals("2", text(row(goods, 0), R.id.list_order_goods_total));
	}

	@Test
	public void blankOrderIdOnlyFinishes() {
		// With no extras there is no OrderId, so setup leaves the screen finishing and the goods
		// list without an adapter.
		OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class).setup().get();
		assertTrue(a.isFinishing());
		assertNull(((RecyclerView) a.findViewById(R.id.order_detail_goods)).getAdapter());
	}
}
