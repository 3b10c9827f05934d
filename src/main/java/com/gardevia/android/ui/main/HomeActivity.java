/*
 * Home tab fragment that loads recommended goods into an image banner and lets the user add the
 * banner's current goods to the cart or open its details. Only the banner, fail layout and refresh
 * button come from the fragment's own layout; ViewHolder finds every other view in the host
 * activity, so it is built in onActivityCreated. initData fetches the list into items, builds one
 * image URL per item for the banner, and page changes move currentItem, which the add-cart and
 * details clicks read. A Handler applies every view change on the UI thread.
 */
package com.gardevia.android.ui.main;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinera.kit.StrKit;
import com.gardevia.android.core.BaseApplication;
import com.gardevia.android.core.BaseSettings;
import com.gardevia.android.ui.goods.GoodsActivity;
import com.gardevia.android.ui.goods.ProductDetailsActivity;
import com.gardevia.android.ui.order.OrderActivity;
import com.gardevia.android.ui.weiget.IPageChanged;
import com.gardevia.android.ui.weiget.Kanner;
import com.gardevia.android.ui.weiget.LoadingDialog;
import com.gardevia.android.ui.weiget.RoomCollectionCellView;
import com.gardevia.android.util.RequestListener;
import com.gardevia.android.util.ResponseBean;
import com.gardevia.mall.android.R;
import com.alvatix.android.model.CartModel;

import java.util.List;
import java.util.Map;

public class HomeActivity extends Fragment {
    private ViewHolder viewHolder;
    private Context mContext;
    private Activity mActivity;
    private Kanner mKanner;
    private LinearLayout mFailLayout;
    private Button mRefresh;
    private List<Map<String,Object>> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent; the views read here belong to this fragment, unlike those read
        // through ViewHolder.
        View v = inflater.inflate(R.layout.activity_browse, null);
        mKanner = (Kanner)v.findViewById(R.id.kanner);
        mFailLayout = (LinearLayout)v.findViewById(R.id.home_kanner_layout);
        mRefresh = (Button)v.findViewById(R.id.home_refresh);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
        // Must come before the init calls below, which all use viewHolder's views; mActivity is
        // also needed later by initToolbar.
        viewHolder = new ViewHolder(mActivity);
        viewHolder.mTitle.setText("首页");

        initializeDrawer();
        initializeFeaturedItem();
        mKanner.setPageChanged(new IPageChanged() {
            @Override
            public void onChange(int item) {
                // Banner pages are shifted down by one to index items, so page 1 selects
                // items.get(0); currentItem stays 0 until the first page change.
                currentItem = item - 1;
                viewHolder.featuredViewItemTitle.setText((String) ((Map<String,Object>)items.get(currentItem)).get("Name"));
            }
        });

        viewHolder.mAllType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,GoodsActivity.class);
                mContext.startActivity(intent);
            }
        });

        viewHolder.mOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,OrderActivity.class);
                mContext.startActivity(intent);
            }
        });

        viewHolder.mAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no list loaded the tap does nothing, so items.get is never called on a null
                // or empty list.
                if(items==null || items.size()<1){
                    return;
                }
                Map<String,Object> map = items.get(currentItem);
                // Always adds one unit with state "1", unlike the search screen, which passes the
                // goods' own state and a chosen quantity.
                CartModel.dao.add((String)map.get("GoodsId"), (String)map.get("Name"), "1", "", (String) map.get("ListImage"), 1);
                Message msg = new Message();
                msg.what = SHOW_INFO;
                msg.obj = "成功添加到购物车";
                handler.sendMessage(msg);
                BaseApplication.getApplication().updateShoppingCart();
            }
        });
        initToolbar();

        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initData();
            }
        });

        // Loads on first show; the refresh button repeats the same request after a failure.
        initData();
    }

    private int currentItem;

    /**
     * Fetches recommendations with no parameters; an empty or missing list shows the fail layout
     * and keeps any earlier items.
     */
    private void initData(){
        BaseApplication.getApplication().getAsyncJson().asyncGetJson(BaseSettings.GET_RECOMMEND_URL, new RequestListener<ResponseBean>() {
            @Override
            public void onStart() {
                handler.sendEmptyMessage(SHOW_DIALOG);
            }

            @Override
            public void onComplete(ResponseBean bean) {
                handler.sendEmptyMessage(HIDE_DIALOG);
                if (bean.list == null || bean.list.size() <=0) {
                    handler.sendEmptyMessage(SHOW_FAIL_LAYOUT);
                    return;
                }
                items = bean.list;
                // imgs is index-aligned with items, which lets a banner page map back to its goods
                // through currentItem.
                String[] imgs = new String[items.size()];
                for(int i= 0; i < items.size(); i++){
                    String img = (String)items.get(i).get("DetailImage");
                    // Prefers DetailImage and falls back to ListImage when it is blank;
                    // DetailImage "" with ListImage "a.jpg" gives "a.jpg".
                    if(StrKit.isBlank(img)){
                        img = (String)items.get(i).get("ListImage");
                    }
                    imgs[i] = img;
                }
                Message msg = new Message();
                msg.what = UPDATE_IMG;
                msg.obj=imgs;
                handler.sendMessage(msg);
                // Queued after the banner update, so the fail layout hides only once the new
                // images are set.
                handler.sendEmptyMessage(HIDE_FAIL_LAYOUT);
            }
        },null);
    }

    private final int SHOW_DIALOG = 1;
    private final int HIDE_DIALOG = 2;
    private final int UPDATE_IMG = 3;
    private final int SHOW_INFO = 4;
    private final int SHOW_FAIL_LAYOUT = 5;
    private final int HIDE_FAIL_LAYOUT = 6;
    /**
     * Created while the fragment is constructed on the main thread, so view updates run there;
     * dialog and toasts use mContext, which is set in onActivityCreated before any request.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    LoadingDialog.show(mContext,false,false);
                    break;
                case HIDE_DIALOG:
                    LoadingDialog.dismiss();
                    break;
                case UPDATE_IMG:
                    String[] d = (String[])msg.obj;
                    mKanner.setImagesUrl(d);
                    break;
                case SHOW_INFO:
                    Toast.makeText(mContext, (String)msg.obj,Toast.LENGTH_SHORT).show();
                    break;
                case SHOW_FAIL_LAYOUT:
                    mFailLayout.setVisibility(View.VISIBLE);
                    break;
                case HIDE_FAIL_LAYOUT:
                    mFailLayout.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private void initToolbar() {
        // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
        AppCompatActivity mAppCompatActivity = (AppCompatActivity) mActivity;
        mAppCompatActivity.setSupportActionBar(viewHolder.mToolbar);
        final ActionBar actionBar = mAppCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            // The home screen is a top-level screen with no up arrow, and its title is shown
            // through mTitle, not the action bar.
            actionBar.setDisplayHomeAsUpEnabled(false);
            // disable the default title element
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void initializeDrawer() {
        // LOCK_MODE_LOCKED_CLOSED keeps the drawer shut and stops the user opening it by swiping.
        viewHolder.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED );
    }

    private void initializeFeaturedItem() {
        final String featuredItemName = "";
        // The price comes from a string resource; a non-numeric value there makes parseFloat throw
        // NumberFormatException when the fragment starts.
        final float featuredItemPrice = Float.parseFloat(getString(R.string.shoppingCartItem_dexterPatioSetPrice));

        // The title stays empty until the first banner page change sets it from items.
        viewHolder.featuredViewItemTitle.setText("");
        viewHolder.featuredViewItemPrice.setText(getString(R.string.itemPriceDisplayText, featuredItemPrice));
        // The details button and the featured image get the same behaviour, each through its own
        // listener instance.
        viewHolder.featuredViewDetailButton.setOnClickListener(getProductDetailsOnClickListener(featuredItemName, featuredItemPrice));
        viewHolder.featuredViewItemImage.setOnClickListener(getProductDetailsOnClickListener(featuredItemName, featuredItemPrice));
    }

    /**
     * The name is resolved at click time, not when the listener is made, so it follows the current
     * banner page; the price stays the one passed in.
     */
    private View.OnClickListener getProductDetailsOnClickListener(final String featuredItemName, final float featuredItemPrice) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is that of the goods the banner shows, as the featured title does.
                String name = items == null || items.size() < 1 ? featuredItemName : (String) items.get(currentItem).get("Name");
                // Scene transition animations need API 21; older versions open the details screen
                // without one.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(
                            ProductDetailsActivity.createIntent(v.getContext(), name, featuredItemPrice),
                            ActivityOptions.makeSceneTransitionAnimation(mActivity).toBundle());
                } else {
                    startActivity(ProductDetailsActivity.createIntent(v.getContext(), name, featuredItemPrice));
                }
            }
        };
    }

    /**
     * Looks up views in the activity's hierarchy, not the fragment's, so it only works once the
     * host activity has set a layout containing these ids.
     */
    private static class ViewHolder {
        final DrawerLayout drawer;
        final TextView featuredViewItemTitle;
        final TextView featuredViewItemPrice;
        final Button featuredViewDetailButton;
        final ImageView featuredViewItemImage;
        final RoomCollectionCellView mOrder;
        final RoomCollectionCellView mAllType;
        final TextView mTitle;
        final Toolbar mToolbar;
        final ImageView mAddCart;

        public ViewHolder(Activity activity) {
            drawer = (DrawerLayout) activity.findViewById(R.id.activity_browse_drawerLayout);
            featuredViewItemTitle = (TextView) activity.findViewById(R.id.activity_browse_featuredTitle);
            featuredViewItemPrice = (TextView) activity.findViewById(R.id.activity_browse_featuredPrice);
            featuredViewDetailButton = (Button) activity.findViewById(R.id.activity_browse_featureDetailsButton);
            featuredViewItemImage = (ImageView) activity.findViewById(R.id.activity_browse_featuredImage);
            mOrder = (RoomCollectionCellView) activity.findViewById(R.id.main_order);
            mAllType = (RoomCollectionCellView) activity.findViewById(R.id.main_all_type);
            mTitle = (TextView) activity.findViewById(R.id.main_title);
            mToolbar = (Toolbar) activity.findViewById(R.id.main_toolbar);
            mAddCart = (ImageView)activity.findViewById(R.id.activity_browse_addShoppingCart);
        }
    }
}
