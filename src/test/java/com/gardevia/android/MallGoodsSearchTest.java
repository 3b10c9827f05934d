/*
 * Checks GoodsSearchActivity: an empty keyword is refused with a toast. A keyword matching one
 * goods lists it with its out-of-stock label and no cart button, while the no-results layout stays
 * hidden.
 */
package com.gardevia.android;

import static com.gardevia.android.MallTesting.row;
import static com.gardevia.android.MallTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gardevia.android.ui.goods.GoodsSearchActivity;
import com.gardevia.mall.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search by keyword; a blank keyword is refused. */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsSearchTest extends MallTesting {
	@Test
	public void findsByKeywordAndRefusesBlank() throws Exception {
		GoodsSearchActivity a = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
		final RecyclerView list = a.findViewById(R.id.goods_search_recyclerView);
		a.findViewById(R.id.goods_search_btn).performClick();
		// The refusal is read after a single idle with no waiting, so it must appear without any
		// asynchronous load.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("请输入检索关键字", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.goods_search_txt)).setText("橙");
		a.findViewById(R.id.goods_search_btn).performClick();
		// Results arrive asynchronously, so the list size is awaited rather than read at once.
		waitFor(() -> list.getAdapter().getItemCount() == 1);
		View r = row(list, 0);
		assertEquals("脐橙", ((TextView) r.findViewById(R.id.list_goods_name)).getText().toString());
		assertEquals("库存不足", ((TextView) r.findViewById(R.id.list_goods_status)).getText().toString());
		// A goods shown as out of stock hides its add-to-cart button.
		assertEquals(View.GONE, r.findViewById(R.id.list_goods_cart).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.goods_search_none_layout).getVisibility());
	}
}
