package com.gardevia.android.ui.goods;

/**
 * A cart line; the cart's rows are CartModel, this type only names the adapter's unused dataSet.
 */
public class ShoppingCartItem {
}
