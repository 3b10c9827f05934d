/*
 * Checks MainActivity's Home tab: the featured item loads asynchronously and its add button puts
 * one unit in the cart. The shortcuts and the details button start their activities, and the
 * bottom tabs swap Home for Cart and Personal.
 */
package com.gardevia.android;

import static com.gardevia.android.MallTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alvatix.android.model.CartModel;
import com.gardevia.android.ui.goods.GoodsActivity;
import com.gardevia.android.ui.goods.ProductDetailsActivity;
import com.gardevia.android.ui.main.MainActivity;
import com.gardevia.android.ui.order.OrderActivity;
import com.gardevia.mall.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen hosts Home (banner, featured item, shortcuts) and switches to Cart and Personal. */
@RunWith(RobolectricTestRunner.class)
public class MallHomeTest extends MallTesting {
	private String next(MainActivity a) {
		// Each call takes the next started activity off the shadow's queue, so calls must follow
		// the clicks in order.
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void bannerLoadsAndFeaturedItemGoesToCart() throws Exception {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		final TextView title = a.findViewById(R.id.activity_browse_featuredTitle);
		// The featured title is filled only after loading, so its text is awaited before any
		// checks.
		waitFor(() -> title.getText().length() > 0);
		assertEquals("红富士苹果", title.getText().toString());
		assertEquals("首页", ((TextView) a.findViewById(R.id.main_title)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.home_kanner_layout).getVisibility());

		a.findViewById(R.id.activity_browse_addShoppingCart).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("成功添加到购物车", ShadowToast.getTextOfLatestToast());
		// The featured item has goods id "1", and one click stores a quantity of 1.
		assertEquals(1, (int) CartModel.dao.findById("1").getInt("total"));

		a.findViewById(R.id.main_all_type).performClick();
		assertEquals(GoodsActivity.class.getName(), next(a));
		a.findViewById(R.id.main_order).performClick();
		assertEquals(OrderActivity.class.getName(), next(a));
		a.findViewById(R.id.activity_browse_featureDetailsButton).performClick();
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details intent carries the goods name as the "name" extra.
		assertEquals("红富士苹果", details.getStringExtra("name"));

		a.findViewById(R.id.main_tab_cart).performClick();
		// Tab switches post work to the main looper, so it is idled before the new panel is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("购物车", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
		// Showing Cart hides the Home panel.
		assertEquals(View.GONE, a.findViewById(R.id.main_home_panel).getVisibility());
		a.findViewById(R.id.main_tab_personal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("我的", ((TextView) a.findViewById(R.id.personal_title)).getText().toString());
	}
}
