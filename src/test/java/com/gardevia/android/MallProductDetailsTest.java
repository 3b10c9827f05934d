/*
 * Builds the product details screen from its own createIntent with a name and a float price, and
 * checks that both are shown.
 */
package com.gardevia.android;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.gardevia.android.ui.goods.ProductDetailsActivity;
import com.gardevia.mall.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Product details show the name and price handed over. */
@RunWith(RobolectricTestRunner.class)
public class MallProductDetailsTest extends MallTesting {
	@Test
	public void showsNameAndPrice() {
		ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class,
				ProductDetailsActivity.createIntent(RuntimeEnvironment.getApplication(), "砂糖橘", 8.8f)).setup().get();
		assertEquals("砂糖橘", ((TextView) a.findViewById(R.id.product_details_name)).getText().toString());
		// The price 8.8f appears with the ¥ sign and two decimals.
		assertEquals("¥8.80", ((TextView) a.findViewById(R.id.product_details_price)).getText().toString());
	}
}
