/*
 * Builds the intent that carries a product's name and price, then shows both on the details
 * screen.
 */
package com.gardevia.android.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.gardevia.mall.android.R;

/**
 * Product details: the name and price handed over by the home screen.
 */
public class ProductDetailsActivity extends AppCompatActivity {
    /**
     * Extra keys shared by createIntent and onCreate.
     */
    private static final String NAME = "name";
    private static final String PRICE = "price";

    /**
     * Callers should use this rather than a plain intent, so the extras go under the keys onCreate
     * reads.
     */
    public static Intent createIntent(Context context, String name, float price) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra(NAME, name);
        intent.putExtra(PRICE, price);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Once this layout is set, the two views are filled from the extras. A missing price reads
        // as 0f and is formatted through itemPriceDisplayText.
        setContentView(R.layout.activity_product_details);
        ((TextView) findViewById(R.id.product_details_name)).setText(getIntent().getStringExtra(NAME));
        ((TextView) findViewById(R.id.product_details_price)).setText(getString(R.string.itemPriceDisplayText, getIntent().getFloatExtra(PRICE, 0f)));
    }
}
