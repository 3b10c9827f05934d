/*
 * Drives the shopping cart inside MainActivity under Robolectric. Tests seed rows through
 * CartModel.dao, tap plus, reduce and the order button, then check the stored "total" column and
 * the on-screen sum. A member is stored first wherever ordering happens. Main-looper idles after
 * tab switches and text edits let posted UI work run before the assertions.
 */
package com.gardevia.android;

import static com.gardevia.android.MallTesting.confirm;
import static com.gardevia.android.MallTesting.row;
import static com.gardevia.android.MallTesting.storeMember;
import static com.gardevia.android.MallTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alvatix.android.model.CartModel;
import com.gardevia.android.ui.cart.ShoppingCartActivity;
import com.gardevia.android.ui.main.MainActivity;
import com.gardevia.mall.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cart's quantities, the order, and a failing goods marked. */
@RunWith(RobolectricTestRunner.class)
public class MallCartTest extends MallTesting {
	private RecyclerView openCart(MainActivity a) {
		a.findViewById(R.id.main_tab_cart).performClick();
		// The tab switch posts its work to the main looper, so the looper is idled before the list
		// is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return a.findViewById(R.id.activity_shopping_cart_recyclerView);
	}

	private void order(MainActivity a) {
		a.findViewById(R.id.view_bottom_bar_actionButton).performClick();
		confirm();
	}

	private int total(String goodsId) {
		// Reads the stored quantity straight from the cart table, not from the screen.
		return CartModel.dao.findById(goodsId).getInt("total");
	}

	@Test
	public void quantitiesChangeAndTheOrderIsPlaced() throws Exception {
		storeMember("1", "test", "123456");
		CartModel.dao.add("1", "红富士苹果", "1", "", "", 1);
		CartModel.dao.add("3", "砂糖橘", "1", "", "", 5);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		RecyclerView list = openCart(a);
		View r = row(list, 0);
		r.findViewById(R.id.list_item_shopping_cart_plus).performClick();
		r.findViewById(R.id.list_item_shopping_cart_plus).performClick();
		// From 1, two taps on plus give 3 and one on reduce gives 2; each tap is stored at once.
		assertEquals(3, total("1"));
		r.findViewById(R.id.list_item_shopping_cart_reduce).performClick();
		assertEquals(2, total("1"));
		shadowOf(Looper.getMainLooper()).idle();
		// The sum follows the stored quantities: 2 of the first goods and 5 of the second give
		// "7", and typing 4 below gives 4 + 5 = "9".
		assertEquals("7", ((TextView) a.findViewById(R.id.view_bottom_bar_totalPrice)).getText().toString());
		// a typed quantity counts in the total at once
		((TextView) r.findViewById(R.id.list_item_shopping_cart_total)).setText("4");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, total("1"));
		assertEquals("9", ((TextView) a.findViewById(R.id.view_bottom_bar_totalPrice)).getText().toString());
		// a cleared quantity reads as 1 when plus is tapped
		TextView quantity = r.findViewById(R.id.list_item_shopping_cart_total);
		quantity.setText("");
		r.findViewById(R.id.list_item_shopping_cart_plus).performClick();
		// An empty field counts as 1, so plus turns it into 2.
		assertEquals("2", quantity.getText().toString());
		// The quantity is put back to 4 so the rebinding below starts from a known value.
		quantity.setText("4");

		// a row bound to other goods leaves the earlier goods' quantity alone
		list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 1);
		assertEquals(4, total("1"));
		assertEquals(5, total("3"));

		order(a);
		// The order finishes asynchronously, so the toast is awaited before checking that the cart
		// was emptied.
		waitFor(() -> ShadowToast.showedToast("下单成功!"));
		assertTrue(CartModel.dao.findAll().isEmpty());
	}

	@Test
	public void cartIntentOpensTheCart() throws Exception {
		CartModel.dao.add("1", "红富士苹果", "1", "", "", 2);
		Intent intent = ShoppingCartActivity.createIntent(RuntimeEnvironment.getApplication());
		// The class is read from the intent, so the test follows whichever activity createIntent
		// targets.
		Class<? extends Activity> target = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(target, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		RecyclerView list = a.findViewById(R.id.activity_shopping_cart_recyclerView);
		assertEquals(1, list.getAdapter().getItemCount());
	}

	@Test
	public void failingGoodsIsMarked() throws Exception {
		storeMember("1", "test", "123456");
		CartModel.dao.add("2", "青苹果", "1", "", "", 1000);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		final RecyclerView list = openCart(a);
		order(a);
		// With a quantity of 1000 the order fails for this goods. The toast and stored status 2
		// are awaited together, and the row's label is awaited separately since the list redraws
		// later.
		waitFor(() -> ShadowToast.showedToast("青苹果库存不足") && CartModel.dao.findById("2").getInt("status") == 2);
		waitFor(() -> "库存不足".equals(((TextView) row(list, 0).findViewById(R.id.list_item_shopping_cart_status)).getText().toString()));
	}
}
