/*
 * Shows the locally stored shopping cart as a list, with a bottom bar holding the total quantity
 * and an order button. Cart rows come from CartModel.dao into the shared items list, which the row
 * adapter, the total counter and the order flow all read. Row controls and the application-wide
 * update listener never touch the bottom bar or list directly; they post what-codes to one
 * Handler, which reloads items, refreshes the adapter or recomputes the total. Placing an order
 * posts the cart as JSON, and the response callback either marks failing goods or empties the
 * cart, then triggers a reload.
 */
package com.gardevia.android.ui.cart;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.prinera.kit.StrKit;
import com.prinera.plugin.http.AjaxParams;
import com.gardevia.android.core.BaseApplication;
import com.gardevia.android.core.BaseSettings;
import com.gardevia.android.ui.goods.GoodsActivity;
import com.gardevia.android.ui.goods.GoodsShoppingCartActivity;
import com.gardevia.android.ui.goods.ShoppingCartItem;
import com.gardevia.android.ui.weiget.LoadingDialog;
import com.gardevia.android.ui.weiget.image.ImageLoader;
import com.gardevia.android.util.RequestListener;
import com.gardevia.android.util.ResponseBean;
import com.gardevia.mall.android.R;
import com.alvatix.android.model.CartModel;
import com.alvatix.android.model.Member;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 购物车的实现
 */
public class ShoppingCartActivity extends Fragment {
    /**
     * Context and host activity are captured in onActivityCreated; every view lookup below goes
     * through the activity, not through the inflated fragment view.
     */
    private Context mContext;
    private Activity mActivity;
    /**
     * Current cart rows, reassigned from CartModel.dao by initGoods and by the order callback; the
     * adapter indexes it by position and getTotalGoods sums it, so it must be set before either
     * runs.
     */
    private List<CartModel> items;
    private ViewHolder viewHolder;
    private ImageLoader mImageLoader;
    private ShoppingCartListAdapter recyclerViewAdapter;
    private LinearLayout mNoneLayout;
    private Button mGoto;
    private Toolbar toolbar;
    private TextView mTitle;
    /**
     * Registered with the application in onActivityCreated and cleared in onDestroyView; it only
     * posts REFRESH_LIST, so the reload and adapter refresh run in the handler rather than in the
     * caller.
     */
    private ShoppingCartUpdateListener listener = new ShoppingCartUpdateListener() {
        @Override
        public void updateCartTotal() {
            handler.sendEmptyMessage(REFRESH_LIST);
        }
    };

    /**
     * Builds an intent for GoodsShoppingCartActivity; being static, it lets callers open the cart
     * without an instance of this fragment.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, GoodsShoppingCartActivity.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_shopping_cart, null);
        return v;
    }

    @Override
    public void onDestroyView() {
        // Clears the application listener before the views are torn down, so later cart updates
        // stop posting REFRESH_LIST for this fragment.
        BaseApplication.getApplication().setShoppingCartUpdateListener(null);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        mActivity = getActivity();
        // These ids are resolved in the activity's hierarchy, so the toolbar, title and empty-cart
        // views must be present there when this runs.
        toolbar = (Toolbar) mActivity.findViewById(R.id.toolbar);
        mTitle = (TextView) mActivity.findViewById(R.id.toolbar_title);
        mNoneLayout = (LinearLayout) mActivity.findViewById(R.id.cart_none_layout);
        mGoto = (Button) mActivity.findViewById(R.id.cart_goto);
        mTitle.setText("购物车");
        mGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsActivity.class);
                mContext.startActivity(intent);
            }
        });
        mImageLoader = BaseApplication.getApplication().getImageLoader();
        // Order matters: initGoods fills items before the adapter and bottom bar read it, and the
        // UPDATE_GOODS message it posts is only handled after this method returns, by which time
        // viewHolder below exists.
        initGoods();
        BaseApplication.getApplication().setShoppingCartUpdateListener(listener);
        viewHolder = new ViewHolder(mActivity);
        initializeShoppingCartItems();
        initializeBottomBar();
        initToolbar();
    }

    private void initializeShoppingCartItems() {
        // The adapter keeps no list of its own and reads the outer items list for count and
        // binding, so a reload must be followed by notifyDataSetChanged, as REFRESH_LIST does.
        viewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerViewAdapter = new ShoppingCartListAdapter(mContext);
        viewHolder.recyclerView.setAdapter(recyclerViewAdapter);
    }

    private void initToolbar() {
        // The cast requires the host to be an AppCompatActivity; the toolbar becomes its action
        // bar with the up arrow and built-in title hidden, since mTitle carries the title text.
        AppCompatActivity mAppCompatActivity = (AppCompatActivity) mActivity;
        mAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mAppCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void initGoods() {
        // Replaces items with a fresh read from the store; the empty-cart layout is shown when the
        // result is null or has no rows, so zero rows makes it VISIBLE and one row hides it.
        items = CartModel.dao.findAll();
        if(items!=null&&items.size()>=1){
            mNoneLayout.setVisibility(View.GONE);
        }else{
            mNoneLayout.setVisibility(View.VISIBLE);
        }
        // Posted instead of applied directly, so the total is recomputed from the new items on the
        // handler.
        handler.sendEmptyMessage(UPDATE_GOODS);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Reads a row's quantity field: blank text counts as 1, otherwise the text is parsed as a
     * decimal integer, and text such as "abc" makes Integer.valueOf throw NumberFormatException.
     */
    private int readTotal(EditText field) {
        String str = field.getText().toString();
        return StrKit.isBlank(str) ? 1 : Integer.valueOf(str);
    }

    /**
     * Sums the total column of every row in items; rows with totals 2 and 3 give 5, and an empty
     * cart gives 0. The bottom bar shows this quantity, not a price.
     */
    protected int getTotalGoods() {
        int total = 0;
        for (CartModel model : items) {
            total += model.getInt("total");
        }

        return total;
    }

    private void initializeBottomBar() {
        viewHolder.bottomBarLabel.setText("商品数量:");
        viewHolder.bottomBarTotalPrice.setText(String.valueOf(getTotalGoods()));
        viewHolder.bottomBarActionButton.setText("下单");
        viewHolder.bottomBarActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty items list, only a toast is posted through the handler; no dialog
                // opens and no request is made.
                if(items.size()<1){
                    Message msg = new Message();
                    msg.what = SHOW_INFO;
                    msg.obj = "请选择需要购买的商品！";
                    handler.sendMessage(msg);
                }else{
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setTitle("下单");
                    builder.setMessage("确定要下单吗？");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The request reads the store again instead of using items, so it
                            // sends whatever quantities the row controls have persisted.
                            List<CartModel> list = CartModel.dao.findAll();
                            List<Map<String,Object>> lmap = new ArrayList<Map<String,Object>>();
                            // Each row becomes a map of goodsId and total; two rows give data =
                            // [{goodsId: a, total: 2}, {goodsId: b, total: 1}].
                            for(CartModel cm:list){
                                Map<String,Object> m = new HashMap<String,Object>();
                                m.put("goodsId",cm.getStr("goodsId"));
                                m.put("total",cm.getInt("total"));
                                lmap.add(m);
                            }
                            Map<String,Object> map = new HashMap<String, Object>();
                            // MemberId is taken from the first row of the member table, which must
                            // hold a row at this point.
                            map.put("MemberId", Member.dao.findFirst("SELECT * FROM member").getStr("MemberId"));
                            map.put("data",lmap);
                            JSONObject jo = new JSONObject(map);
                            AjaxParams ap = new AjaxParams();
                            // The whole order travels as one form parameter named json, and
                            // callback handles both the start and the response.
                            ap.put("json", jo.toString());
                            BaseApplication.getApplication().getAsyncJson().asyncPostJson(BaseSettings.GET_MAKEORDER_URL, callback, ap);
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    /**
     * Only records the alternate delete icon on the adapter; rows already on screen keep their
     * icon until they are bound again. Before initializeShoppingCartItems runs the adapter is null
     * and the call does nothing.
     */
    public void prilaNixCodeEditorChange() {
        if (recyclerViewAdapter != null) {
            recyclerViewAdapter.setAltDeleteIcon(R.drawable.icn_cart_x_normal);
        }
    }

    /**
     * Contract through which the application signals that the stored cart changed; the listener
     * field is this fragment's implementation.
     */
    public interface ShoppingCartUpdateListener {
        void updateCartTotal();
    }

    /**
     * Caches the RecyclerView and bottom bar views found in the activity; it is created once in
     * onActivityCreated, after the layout is in place.
     */
    private static class ViewHolder {
        final RecyclerView recyclerView;

        final TextView bottomBarLabel,
                bottomBarTotalPrice,
                bottomBarActionButton;

        public ViewHolder(Activity activity) {
            recyclerView = (RecyclerView) activity.findViewById(R.id.activity_shopping_cart_recyclerView);
            bottomBarLabel = (TextView) activity.findViewById(R.id.view_bottom_bar_totalPriceLabel);
            bottomBarTotalPrice = (TextView) activity.findViewById(R.id.view_bottom_bar_totalPrice);
            // The action button is held as a TextView, which is all that setText and
            // setOnClickListener need.
            bottomBarActionButton = (TextView) activity.findViewById(R.id.view_bottom_bar_actionButton);
        }
    }

    class ShoppingCartListAdapter extends RecyclerView.Adapter<ShoppingCartListAdapter.ViewHolder> {

        private List<ShoppingCartItem> dataSet;
        private ShoppingCartUpdateListener updateCartListener;
        /**
         * -1 means no alternate icon has been set, so bound rows keep the icon from the row
         * layout.
         */
        private int removeItemAltDrawable = -1;
        private Context context;

        public ShoppingCartListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ShoppingCartListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.list_item_shopping_cart, parent, false);
            ShoppingCartListAdapter.ViewHolder vh = new ShoppingCartListAdapter.ViewHolder(v);

            return vh;
        }

        @Override
        public void onBindViewHolder(ShoppingCartListAdapter.ViewHolder holder, int position) {
            // Rows are bound straight from the outer items list, so position must lie within its
            // current size.
            final CartModel item = items.get(position);
            mImageLoader.displayImage(item.getStr("imgUrl"), holder.cartListItemImage);
            holder.cartListItemTitle.setText(item.getStr("goodsName"));
            // A rebound holder drops its earlier row's watcher, so quantities stay with their goods.
            if (holder.totalWatcher != null) {
                holder.cartListItemTotal.removeTextChangedListener(holder.totalWatcher);
            }
            // Set before the new watcher is attached, so binding a row does not itself write a
            // quantity to the store.
            holder.cartListItemTotal.setText(item.getStr("total"));
            holder.totalWatcher = new TextWatcher() {  //文本变化响应
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Every edit, including the setText calls made by the minus and plus buttons,
                    // persists the parsed quantity under the row's goodsId and updates the
                    // in-memory row before the total is recomputed.
                    int total = readTotal(holder.cartListItemTotal);
                    Log.e("ToT", String.valueOf(total));
                    CartModel.dao.plus(item.getStr("goodsId"), total);
                    item.set("total", total);
                    handler.sendEmptyMessage(UPDATE_GOODS);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            holder.cartListItemTotal.addTextChangedListener(holder.totalWatcher);
            // Status 0 shows off-the-shelf text and 2 shows low-stock text; any other value,
            // including the 3 set by the order callback for code -102, shows nothing.
            int status = item.getInt("status");
            if(status==0){
                holder.cartListItemStatus.setText("已下架");
            }else if(status==2){
                holder.cartListItemStatus.setText("库存不足");
            }else{
                holder.cartListItemStatus.setText("");
            }
            holder.cartListItemReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int total = readTotal(holder.cartListItemTotal);
                    // Decrements stop at zero: 1 becomes 0, and at 0 a tap does nothing. A blank
                    // field reads as 1, so a tap turns it into 0.
                    if (total > 0) {
                        total = total - 1;
                        holder.cartListItemTotal.setText(String.valueOf(total));
                        item.set("total",total);
                        handler.sendEmptyMessage(UPDATE_GOODS);
                    }
                }
            });
            holder.cartListItemPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int total = readTotal(holder.cartListItemTotal);
                    total = total + 1;
                    // Because blank reads as 1, a first tap on an empty field shows 2; the setText
                    // fires the row watcher, which persists the new value.
                    holder.cartListItemTotal.setText(String.valueOf(total));
                    item.set("total",total);
                    handler.sendEmptyMessage(UPDATE_GOODS);
                }
            });

            // Applied only when an alternate icon was set; otherwise the holder keeps its current
            // icon, including after being recycled.
            if (removeItemAltDrawable != -1) {
                holder.cartListItemRemoveButton.setImageResource(removeItemAltDrawable);
            }
            holder.cartListItemRemoveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletes by goodsId; REFRESH_LIST then reloads items and redraws the list
                    // before UPDATE_GOODS recomputes the total from the reloaded rows.
                    CartModel.dao.delById(item.getStr("goodsId"));
                    handler.sendEmptyMessage(REFRESH_LIST);
                    handler.sendEmptyMessage(UPDATE_GOODS);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Follows items, so the count changes only after items is reassigned and the adapter
            // is notified.
            return items.size();
        }

        public void setAltDeleteIcon(int drawableResourceId) {
            removeItemAltDrawable = drawableResourceId;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView cartListItemTitle, cartListItemPrice, cartListItemStatus;
            public EditText cartListItemTotal;
            public ImageView cartListItemImage, cartListItemReduce, cartListItemPlus;
            public Spinner cartListItemSpinner;
            public ImageButton cartListItemRemoveButton;
            /**
             * The watcher currently attached to cartListItemTotal, kept so that a rebind can
             * detach it.
             */
            public TextWatcher totalWatcher;

            public ViewHolder(View itemView) {
                super(itemView);

                cartListItemTitle = (TextView) itemView.findViewById(R.id.list_item_shopping_cart_itemName);
                cartListItemPrice = (TextView) itemView.findViewById(R.id.list_item_shopping_cart_itemPrice);
                cartListItemImage = (ImageView) itemView.findViewById(R.id.list_item_shopping_cart_image);
                cartListItemSpinner = (Spinner) itemView.findViewById(R.id.list_item_shopping_cart_spinner);
                cartListItemRemoveButton = (ImageButton) itemView.findViewById(R.id.list_item_shopping_cart_removeItem);
                cartListItemReduce = (ImageView) itemView.findViewById(R.id.list_item_shopping_cart_reduce);
                cartListItemPlus = (ImageView) itemView.findViewById(R.id.list_item_shopping_cart_plus);
                cartListItemTotal = (EditText) itemView.findViewById(R.id.list_item_shopping_cart_total);
                cartListItemStatus = (TextView) itemView.findViewById(R.id.list_item_shopping_cart_status);
            }
        }
    }

    /**
     * 应用程序Handler
     */
    private final int SHOW_DIALOG = 1;
    private final int HIDE_DIALOG = 2;
    private final int SHOW_INFO = 3;
    private final int REFRESH_LIST = 4;
    private final int UPDATE_GOODS = 5;
    /**
     * Each what-code selects one UI action: show or hide the loading dialog, toast msg.obj, reload
     * everything, or recompute the total. Messages are handled in posting order, so a REFRESH_LIST
     * posted before UPDATE_GOODS is applied first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    LoadingDialog.show(mContext, false, false);
                    break;
                case HIDE_DIALOG:
                    LoadingDialog.dismiss();
                    break;
                case SHOW_INFO:
                    // SHOW_INFO expects msg.obj to hold a String.
                    Toast.makeText(mContext, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                case REFRESH_LIST:
                    // initGoods also posts UPDATE_GOODS, so a reload always ends with a fresh
                    // total.
                    initGoods();
                    recyclerViewAdapter.notifyDataSetChanged();
                    break;
                case UPDATE_GOODS://更新总数
                    viewHolder.bottomBarTotalPrice.setText(String.valueOf(getTotalGoods()));
                    break;
                default:
                    break;
            }
        }
    };

    private RequestListener<ResponseBean> callback = new RequestListener<ResponseBean>() {
        @Override
        public void onStart() {
            handler.sendEmptyMessage(SHOW_DIALOG);
        }

        @Override
        public void onComplete(ResponseBean bean) {
            handler.sendEmptyMessage(HIDE_DIALOG);
            // On failure the server's message is shown, and the GoodsId in bean.data gets a status
            // by code: -102 sets 3, -103 sets 2 (out of stock), -104 sets 0 (off the shelf); any
            // other code leaves statuses unchanged.
            if (!bean.status) {    //失败
                Message msg = new Message();
                msg.what = SHOW_INFO;
                msg.obj = bean.msg;
                handler.sendMessage(msg);
                String goodsId = (String) bean.data.get("GoodsId");
                if (bean.code == -102) {
                    CartModel.dao.updateStatus(goodsId, 3);
                } else if (bean.code == -103) { //产品无货
                    CartModel.dao.updateStatus(goodsId, 2);
                } else if (bean.code == -104) { //产品下架
                    CartModel.dao.updateStatus(goodsId, 0);
                }
            } else {
                Message msg = new Message();
                msg.what = SHOW_INFO;
                msg.obj = "下单成功!";
                handler.sendMessage(msg);
                // A successful order empties the local cart.
                CartModel.dao.delAll();
            }
            // Both paths reload items, and REFRESH_LIST reloads again through initGoods and
            // redraws the rows, so new statuses or the empty-cart layout appear.
            items = CartModel.dao.findAll();
            handler.sendEmptyMessage(REFRESH_LIST);
        }
    };
}
