/*
 * Shows a two-level product catalogue menu beside a list of goods, and adds chosen quantities of a
 * good to the shopping cart. initData fetches the flat catalogue list and buildMenu groups it into
 * top-level entries with their children. Tapping a top-level entry inserts or removes its children
 * in mDataset in place, and tapping a child calls getGoods, which fills mGoodsList for
 * ListAdapter. Network callbacks change views only by posting message codes to the handler, which
 * runs the dialog, toast, visibility and adapter-refresh steps.
 */
package com.gardevia.android.ui.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinera.plugin.http.AjaxParams;
import com.gardevia.android.core.BaseApplication;
import com.gardevia.android.core.BaseSettings;
import com.gardevia.android.ui.weiget.LoadingDialog;
import com.gardevia.android.ui.weiget.image.ImageLoader;
import com.gardevia.android.util.RequestListener;
import com.gardevia.android.util.ResponseBean;
import com.gardevia.mall.android.R;
import com.alvatix.android.model.CartModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsActivity extends AppCompatActivity {

    private RecyclerView mMenu;
    private RecyclerView mList;
    private Toolbar mToolBar;
    private TextView mTitle;
    private RecyclerView.LayoutManager mMenuLayoutManager;
    private RecyclerView.Adapter mMenuAdapter;
    private RecyclerView.LayoutManager mListLayoutManager;
    private RecyclerView.Adapter mListAdapter;
    /**
     * Rows currently shown in the menu: every top-level entry, plus the children of each expanded
     * entry placed directly after it.
     */
    private List<Expandable> mDataset;
    /**
     * Flat catalogue records from the last successful menu request, in the order the server sent
     * them; buildMenu reads them.
     */
    private List<Map<String,Object>> mDatas;
    /**
     * Goods of the selected child catalogue, read by ListAdapter; it is never left null after a
     * load, so getItemCount can use it directly.
     */
    private List<Map<String,Object>> mGoodsList;
    private LinearLayout mNoDataLayout;
    private LinearLayout mNetworkFailLayout;
    private Button mRefresh;
    /**
     * Message codes for the handler, each mapped to one UI step in handleMessage; the values only
     * have to be distinct.
     */
    private final int SHOW_DIALOG = 1;
    private final int HIDE_DIALOG = 2;
    private final int UPDATE_MENU = 3;
    private final int UPDATE_LIST = 4;
    private final int SHOW_INFO = 5;
    private final int SHOW_NODATA = 6;
    private final int HIDE_NODATA = 7;
    private final int SHOW_FAIL_LAYOUT = 8;
    private final int HIDE_FIAL_LAYOUT = 9;
    /**
     * Name of the top-level catalogue of the child last tapped; it is stored with each cart entry
     * added from the goods list.
     */
    private String catalogueId;
    private String cName;
    private ImageLoader mImageLoader;
    /**
     * View types returned by MyAdapter.getItemViewType, used to pick the row layout.
     */
    private static final int MENU_CHILD = 0;
    private static final int MENU_MAIN = 1;
    /**
     * Created with no looper argument while the activity is constructed, so it is bound to the
     * main thread; request callbacks post codes here instead of touching views themselves.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case SHOW_DIALOG:
                    LoadingDialog.show(GoodsActivity.this,false,false);
                    break;
                case HIDE_DIALOG:
                    LoadingDialog.dismiss();
                    break;
                case UPDATE_MENU:
                    mMenuAdapter.notifyDataSetChanged();
                    break;
                case UPDATE_LIST:
                    mListAdapter.notifyDataSetChanged();
                    break;
                case SHOW_INFO:
                    Toast.makeText(GoodsActivity.this,(String)msg.obj,Toast.LENGTH_LONG).show();
                    break;
                case SHOW_NODATA:
                    mNoDataLayout.setVisibility(View.VISIBLE);
                    break;
                case HIDE_NODATA:
                    mNoDataLayout.setVisibility(View.GONE);
                    break;
                case SHOW_FAIL_LAYOUT:
                    mNetworkFailLayout.setVisibility(View.VISIBLE);
                    break;
                case HIDE_FIAL_LAYOUT:
                    mNetworkFailLayout.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both data lists are created before their adapters are attached, and the adapters before
        // initData runs, so the first layout pass and any UPDATE_MENU or UPDATE_LIST message find
        // non-null objects.
        setContentView(R.layout.activity_goods);
        mMenu = (RecyclerView)this.findViewById(R.id.goods_menu);
        mList = (RecyclerView)this.findViewById(R.id.goods_list);
        mTitle = (TextView)this.findViewById(R.id.goods_title);
        mToolBar = (Toolbar)this.findViewById(R.id.goods_toolbar);
        mTitle.setText("商品列表");
        // Despite its field name, the layout with id goods_noData_layout is the one shown when the
        // menu response has no list; goods_none_layout below is the empty-goods view.
        mNetworkFailLayout = (LinearLayout)findViewById(R.id.goods_noData_layout);
        mRefresh = (Button)findViewById(R.id.goods_refresh);
        mImageLoader = BaseApplication.getApplication().getImageLoader();
        mMenu.setHasFixedSize(true);
        mNoDataLayout = (LinearLayout)findViewById(R.id.goods_none_layout);
        mMenuLayoutManager = new LinearLayoutManager(this);
        mMenu.setItemAnimator(new DefaultItemAnimator());
        mMenu.setLayoutManager(mMenuLayoutManager);
        mDataset = new ArrayList<>();
        mGoodsList = new ArrayList<>();
        mMenuAdapter = new MyAdapter();
        mMenu.setAdapter(mMenuAdapter);
        //list
        mListLayoutManager = new LinearLayoutManager(this);
        mList.setItemAnimator(new DefaultItemAnimator());
        mList.setLayoutManager(mListLayoutManager);
        mListAdapter = new ListAdapter();
        mList.setAdapter(mListAdapter);

        mToolBar.setNavigationIcon(R.drawable.ic_title_back);
        mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Retries the menu request from the failure layout.
        mRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        initData();
        mToolBar.inflateMenu(R.menu.activity_goods_menu);
        // Only the search item starts an activity, but true is returned for every item, so each
        // click counts as handled.
        mToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if(item.getItemId() == R.id.goods_search){
                    Intent i = new Intent(GoodsActivity.this, GoodsSearchActivity.class);
                    startActivity(i);
                }
                return true;
            }
        });
    }

    /**
     * Requests the catalogue menu with no parameters. A false status shows the server message as a
     * toast and leaves the layouts as they are; a true status with no list shows the failure
     * layout.
     */
    private void initData(){
        String url = BaseSettings.GET_MENU_URL;
        BaseApplication.getApplication().getAsyncJson().asyncGetJson(url, new RequestListener<ResponseBean>() {
            @Override
            public void onStart() {
                handler.sendEmptyMessage(SHOW_DIALOG);
            }

            @Override
            public void onComplete(ResponseBean bean) {
                handler.sendEmptyMessage(HIDE_DIALOG);
                if(!bean.status){
                    Message msg = new Message();
                    msg.what = SHOW_INFO;
                    msg.obj = bean.msg;
                    handler.sendMessage(msg);
                }else{
                    // The failure layout is hidden only after buildMenu has queued UPDATE_MENU.
                    if(bean.list != null){
                        mDatas = bean.list;
                        buildMenu();
                        handler.sendEmptyMessage(HIDE_FIAL_LAYOUT);
                    }else{
                        handler.sendEmptyMessage(SHOW_FAIL_LAYOUT);
                    }
                }
            }
        },null);
    }
    /**
     * Builds one Expandable per record whose ParentId is "0", attaching as children the records
     * whose ParentId equals that record's CatalogueId. For example, {CatalogueId "5", ParentId
     * "0", Name "Fruit"} and {CatalogueId "9", ParentId "5"} give one entry "Fruit" with one
     * child, and the child map gains cName "Fruit". Each record is compared with every record, so
     * the work grows with the square of the list size. Entries are appended to mDataset, which is
     * not cleared first.
     */
    private void buildMenu(){
        Map<String,Object> map;
        for(int i = 0; i < mDatas.size(); i++){
            map = mDatas.get(i);
            // String.valueOf turns a missing ParentId into "null", so such a record is never
            // treated as top-level.
            if(String.valueOf(map.get("ParentId")).equals("0")){
                Expandable e = new Expandable((String)map.get("Name"),false);
                List<Map<String,Object>> list = new ArrayList<>();
                Map<String,Object> submap;
                e.data = map;
                for(int j = 0; j < mDatas.size(); j++){
                    submap = mDatas.get(j);
                    // The child map itself is changed here, so cName is visible wherever that map
                    // is used later, including in the Expandable data that onItemClick creates.
                    if(((String)submap.get("ParentId")).equals((String)map.get("CatalogueId"))){
                        submap.put("cName",map.get("Name"));
                        list.add(submap);
                    }
                }
                e.setChildren(list);
                mDataset.add(e);
            }
        }
        handler.sendEmptyMessage(UPDATE_MENU);
    }

    /**
     * Handles taps on menu rows in three cases: a collapsed top-level row expands, an expanded
     * top-level row collapses, and a child row loads its goods.
     */
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(final int position) {
            if(mDataset.get(position).isExpand() == false && mDataset.get(position).isChild() == false){
                Expandable pe = mDataset.get(position);
                for(int i = 0; i < pe.getChildren().size(); i++){
                    Expandable e = new Expandable((String)((Map<String,Object>)pe.getChildren().get(i)).get("Name"),true);
                    e.data = pe.getChildren().get(i);
                    // Children are inserted at consecutive positions after the parent: a parent at
                    // position 2 with 3 children fills positions 3, 4 and 5.
                    mDataset.add(position + i + 1,e);
                }
                // The range matches the inserted rows, so only they are animated and the rows
                // after them shift down.
                mMenuAdapter.notifyItemRangeInserted(position + 1, pe.getChildren().size());
                mDataset.get(position).setIsExpand(true);
                // Scrolls to the last inserted child (position 5 in the example above) so the
                // whole expanded group is brought into view.
                mMenu.scrollToPosition(pe.getChildren().size() + position);
            }else{
                if(mDataset.get(position).isChild() == false){
                    mDataset.get(position).setIsExpand(false);
                    Expandable pe = mDataset.get(position);
                    // Each removal shifts the next child up into position + 1, so removing that
                    // index once per child deletes exactly the block inserted on expand, as long
                    // as the children list has not changed since.
                    for(int i = 0; i < pe.getChildren().size(); i ++){
                        mDataset.remove(position + 1);
                    }
                    mMenuAdapter.notifyItemRangeRemoved(position + 1, pe.getChildren().size());
                }else{
                    // The child's data map carries cName from buildMenu and its own CatalogueId,
                    // which selects the goods to load.
                    Expandable pe = mDataset.get(position);
                    cName = (String)((Map<String,Object>)pe.data).get("cName");
                    getGoods((String)((Map<String,Object>)pe.data).get("CatalogueId"));
                }
            }
        }
    };

    /**
     * Posts the catalogue id and replaces the goods list on success. A false status only shows a
     * toast, so the previous goods remain listed.
     */
    private void getGoods(String cid) {
        catalogueId = cid;
        AjaxParams ap = new AjaxParams();
        ap.put("CatalogueId",cid);
        String url = BaseSettings.GET_GOODS_URL;
        BaseApplication.getApplication().getAsyncJson().asyncPostJson(url, new RequestListener<ResponseBean>() {
            @Override
            public void onStart() {
                handler.sendEmptyMessage(SHOW_DIALOG);
            }

            @Override
            public void onComplete(ResponseBean bean) {
                handler.sendEmptyMessage(HIDE_DIALOG);
                if(!bean.status){
                    Message msg = new Message();
                    msg.what = SHOW_INFO;
                    msg.obj = bean.msg;
                    handler.sendMessage(msg);
                }else{
                    // If the response has no list, mGoodsList is cleared and buildGoods shows
                    // the no-data layout.
                    if(bean.list != null){
                        mGoodsList = bean.list;
                    }else{
                        mGoodsList = null;
                    }
                    buildGoods();
                }
            }
        },ap);
    }

    /**
     * Turns a null or empty result into an empty list and toggles the no-data layout before the
     * list refresh is posted.
     */
    private void buildGoods() {
        if(mGoodsList == null || mGoodsList.size() < 1){
            mGoodsList = new ArrayList<>();
            handler.sendEmptyMessage(SHOW_NODATA);
        }else{
            handler.sendEmptyMessage(HIDE_NODATA);
        }
        // Sent in both branches, so an empty result also clears the goods shown for the previous
        // catalogue.
        handler.sendEmptyMessage(UPDATE_LIST);
    }

    /**
     * Reads the quantity field as an integer after trimming spaces, for example " 3 " gives 3.
     * Text that does not parse, including an empty field, gives 0.
     */
    private int parseTotal(EditText et) {
        try{
            return Integer.parseInt(et.getText().toString().trim());
        }catch (NumberFormatException e){
            return 0;
        }
    }

    /**
     * Receives the adapter position of a tapped menu row.
     */
    interface OnItemClickListener {
        public void onItemClick( int position);
    }

    /**
     * Menu adapter over mDataset; the view type chooses between the top-level and child row
     * layouts.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {


        // Provide a suitable constructor (depends on the kind of dataset)
        public MyAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder vh;
            if(viewType == MENU_MAIN){
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.goods_menu, parent, false);
                // Both branches pass false as the last argument, so rows of either type get a
                // click listener.
                vh = new ViewHolder(v,onItemClickListener,false);
            }else{
                View v = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.goods_menu_expandable, parent, false);
                vh = new ViewHolder(v,onItemClickListener,false);
            }
            return vh;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            holder.mTextView.setText(mDataset.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        /**
         * Child rows use MENU_CHILD and everything else MENU_MAIN, which decides the layout
         * inflated in onCreateViewHolder.
         */
        @Override
        public int getItemViewType(int position) {
            Expandable expandable = mDataset.get(position);

            if(expandable.isChild()){
                return MENU_CHILD;
            }else{
                return MENU_MAIN;
            }
        }


        /**
         * Holds the row title and forwards row clicks to the shared listener.
         */
        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
            public TextView mTextView;
            public OnItemClickListener onItemClickListener;
            public ViewHolder(View v , OnItemClickListener onItemCL, boolean isChild) {
                super(v);
                mTextView = (TextView)v.findViewById(R.id.goods_menu_name);
                onItemClickListener = onItemCL;
                if(isChild == false){
                    v.setOnClickListener(this);
                }
            }

            @Override
            public void onClick(View v) {
                // Passes the holder's current position, which stays correct after rows have been
                // inserted or removed above it.
                onItemClickListener.onItemClick(getPosition());
            }
        }
    }


    /**
     * Goods adapter over mGoodsList; each row shows one good with a quantity field and minus, plus
     * and cart buttons.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder>{

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.goods_list, parent, false);
            ViewHolder vh = new ViewHolder(v);
            return vh;
        }


        /**
         * Holders are reused, so every binding resets the cart button, quantity and status text,
         * and sets new click listeners that capture this row's map and holder.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            final Map<String,Object> map = mGoodsList.get(position);
            mImageLoader.displayImage((String)map.get("ListImage"),holder.mImg);
            holder.mName.setText((String)map.get("Name"));
            holder.mBrand.setText((String)map.get("BrandName"));
            holder.mWeight.setText("重量:" + map.get("Weight") + map.get("Unit"));

            holder.mCart.setVisibility(View.VISIBLE);
            // A missing or non-numeric StoreCount stays 0, which hides the cart button below and
            // marks the good as out of stock.
            int sc = 0;
            try{
                sc = Integer.valueOf(map.get("StoreCount").toString());
            }catch (Exception e){}
            Log.e("sc:",String.valueOf(sc));
            holder.mStoreCount.setText("库存:" + sc);
            holder.mTotal.setText("0");
            holder.mStatus.setText("");
            // Out of stock: the cart button is hidden and "库存不足" (insufficient stock) is shown.
            if(sc < 1){
                holder.mCart.setVisibility(View.GONE);
                holder.mStatus.setText("库存不足");
            }
            // A State of "0" also hides the cart button; its status "已下架" (taken off sale)
            // replaces the stock message when both apply.
            if(((String)map.get("State")).equals("0")){
                holder.mCart.setVisibility(View.GONE);
                holder.mStatus.setText("已下架");
            }
            holder.mReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty or non-numeric quantity field is read as 0.
                    // The same applies to the plus and cart buttons.
                    int total = parseTotal(holder.mTotal);
                    if(total > 0){
                        total--;
                        holder.mTotal.setText(String.valueOf(total));
                    }
                }
            });
            // No upper bound is applied, so the quantity can exceed the stock count shown.
            holder.mPlus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int total = parseTotal(holder.mTotal);
                    total++;
                    holder.mTotal.setText(String.valueOf(total));
                }
            });
            // Quantities below 1 only show a toast. Otherwise the good is stored in the cart with
            // this row's data, the catalogue name cName and the quantity, the app's cart is
            // updated, and the field is reset to 0.
            holder.mCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int total = parseTotal(holder.mTotal);
                    if(total < 1){
                        Message msg = new Message();
                        msg.what = SHOW_INFO;
                        msg.obj = "商品数量不能小于1";
                        handler.sendMessage(msg);
                    }else{
                        CartModel.dao.add((String)map.get("GoodsId"),(String)map.get("Name"),(String)map.get("State"),cName,(String)map.get("ListImage"),total);
                        Message msg = new Message();
                        msg.what = SHOW_INFO;
                        msg.obj = "已添加到购物车";
                        handler.sendMessage(msg);
                        BaseApplication.getApplication().updateShoppingCart();
                        holder.mTotal.setText("0");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // mGoodsList starts as an empty list and buildGoods replaces null with an empty list,
            // so this returns 0 instead of failing before any goods load.
            return mGoodsList.size();
        }

        /**
         * Caches the row's views so binding does not search the layout again.
         */
        class ViewHolder extends RecyclerView.ViewHolder{

            public TextView mName;
            public TextView mBrand;
            public TextView mStatus;
            public TextView mWeight;
            public TextView mStoreCount;
            public ImageView mCart;
            public ImageView mImg;
            public EditText mTotal;
            public ImageView mReduce;
            public ImageView mPlus;
            public ViewHolder(View itemView) {
                super(itemView);
                mName = (TextView)itemView.findViewById(R.id.list_goods_name);
                mBrand = (TextView)itemView.findViewById(R.id.list_goods_brand);
                mStatus = (TextView)itemView.findViewById(R.id.list_goods_status);
                mWeight = (TextView)itemView.findViewById(R.id.list_goods_weight);
                mStoreCount = (TextView)itemView.findViewById(R.id.list_goods_storecount);
                mCart = (ImageView)itemView.findViewById(R.id.list_goods_cart);
                mImg = (ImageView)itemView.findViewById(R.id.list_goods_img);
                mTotal = (EditText)itemView.findViewById(R.id.list_goods_total);
                mReduce = (ImageView)itemView.findViewById(R.id.list_goods_reduce);
                mPlus = (ImageView)itemView.findViewById(R.id.list_goods_plus);
            }
        }
    }
}
