/*
 * Walks GoodsActivity from its category menu to a goods list. It sets a quantity with plus and
 * reduce, adds the goods to the cart and checks the stored row. It then checks how the quantity
 * field resets and that the toolbar's search action starts GoodsSearchActivity.
 */
package com.gardevia.android;

import static com.gardevia.android.MallTesting.row;
import static com.gardevia.android.MallTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvatix.android.model.CartModel;
import com.gardevia.android.ui.goods.GoodsActivity;
import com.gardevia.android.ui.goods.GoodsSearchActivity;
import com.gardevia.mall.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The two-level catalogue, a category's goods, quantity and add to cart (with its category), search entry. */
@RunWith(RobolectricTestRunner.class)
public class MallGoodsTest extends MallTesting {
	@Test
	public void categoryGoodsLoadAndOneIsAdded() throws Exception {
		GoodsActivity a = Robolectric.buildActivity(GoodsActivity.class).setup().get();
		final RecyclerView menu = a.findViewById(R.id.goods_menu);
		waitFor(() -> menu.getAdapter().getItemCount() == 2);
		row(menu, 0).performClick();
		// Clicking the first entry grows the menu from 2 to 4 rows; the entry at position 1 is
		// opened next.
		assertEquals(4, menu.getAdapter().getItemCount());
		assertEquals("苹果", ((TextView) row(menu, 1).findViewById(R.id.goods_menu_name)).getText().toString());
		row(menu, 1).performClick();

		final RecyclerView list = a.findViewById(R.id.goods_list);
		waitFor(() -> list.getAdapter().getItemCount() == 2);
		View r = row(list, 0);
		assertEquals("红富士苹果", ((TextView) r.findViewById(R.id.list_goods_name)).getText().toString());
		assertEquals("重量:500g", ((TextView) r.findViewById(R.id.list_goods_weight)).getText().toString());
		r.findViewById(R.id.list_goods_plus).performClick();
		r.findViewById(R.id.list_goods_plus).performClick();
		r.findViewById(R.id.list_goods_reduce).performClick();
		r.findViewById(R.id.list_goods_plus).performClick();
		r.findViewById(R.id.list_goods_cart).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已添加到购物车", ShadowToast.getTextOfLatestToast());
		// Plus, plus, reduce, plus from 0 gives 2, and the cart row stores that quantity with the
		// category name.
		assertEquals(2, (int) CartModel.dao.findById("1").getInt("total"));
		assertEquals("水果", CartModel.dao.findById("1").getStr("cName"));
		EditText total = r.findViewById(R.id.list_goods_total);
		// After adding, the row's quantity field goes back to 0.
		assertEquals("0", total.getText().toString());
		// a cleared quantity reads as 0, so plus makes it 1
		total.setText("");
		r.findViewById(R.id.list_goods_plus).performClick();
		// Unlike the cart, an empty field here counts as 0, so plus gives 1.
		assertEquals("1", total.getText().toString());

		// a row bound to other goods does not keep the quantity typed before
		total.setText("5");
		list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
		// The holder now shows the goods at position 1, and its field starts from 0, not the 5
		// typed before.
		assertEquals("0", total.getText().toString());

		((Toolbar) a.findViewById(R.id.goods_toolbar)).getMenu().performIdentifierAction(R.id.goods_search, 0);
		// The search entry is a toolbar menu item, so it is fired through the menu and checked by
		// the activity it starts.
		assertEquals(GoodsSearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
