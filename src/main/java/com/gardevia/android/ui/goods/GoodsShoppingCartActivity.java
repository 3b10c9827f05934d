/*
 * Shows the shopping cart screen by setting its layout as the content view.
 */
package com.gardevia.android.ui.goods;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.gardevia.mall.android.R;

public class GoodsShoppingCartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_cart);
        getSupportFragmentManager();
    }
}
