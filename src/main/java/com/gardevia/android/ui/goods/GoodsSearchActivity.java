/*
 * Runs a goods search from a keyword the user types and lists the matching goods, each row with
 * its own quantity stepper and add-to-cart button. A tap on the search button calls initData,
 * which posts the keyword and stores the response list in mGoodsList, shared with the adapter.
 * Network callbacks never touch views directly; they post codes to a Handler that shows or hides
 * the loading dialog, shows toasts, toggles the no-data layout and refreshes the list. Adding to
 * the cart goes through CartModel.dao, then the application updates its cart.
 */
package com.gardevia.android.ui.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinera.kit.StrKit;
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

public class GoodsSearchActivity extends AppCompatActivity {
	private Toolbar mToolbar;
	private TextView mTitle;
	private TextView mSearchTxt;
	private LinearLayout mNoDataLayout;
	private Button mSearch;
	private RecyclerView mList;
	private LinearLayoutManager mLinearLayoutManager;
	private RecyclerView.Adapter mAdapter;
	private Button mGotoGoods;
	private ImageLoader mImageLoader;
	/**
	 * Starts empty so the list shows no rows before any search; each successful search replaces
	 * this reference with the response list, which may be null, so readers must check for null.
	 */
	private List<Map<String,Object>> mGoodsList = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_search);
		mToolbar = (Toolbar) findViewById(R.id.goods_search_toolbar);
		mTitle = (TextView)findViewById(R.id.goods_search_title);
		mSearchTxt = (TextView)findViewById(R.id.goods_search_txt);
		mNoDataLayout = (LinearLayout)findViewById(R.id.goods_search_none_layout);
		mSearch = (Button)findViewById(R.id.goods_search_btn);
		mList = (RecyclerView)findViewById(R.id.goods_search_recyclerView);
		mGotoGoods = (Button)findViewById(R.id.goods_search_goto);

		mGotoGoods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(GoodsSearchActivity.this,GoodsActivity.class);
				startActivity(intent);
			}
		});

		mImageLoader = BaseApplication.getApplication().getImageLoader();
		mToolbar.setNavigationIcon(R.drawable.ic_title_back);
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mTitle.setText("检索商品");
		mAdapter = new ListAdapter();
		mLinearLayoutManager = new LinearLayoutManager(this);
		mList.setLayoutManager(mLinearLayoutManager);
		mList.setAdapter(mAdapter);

		mSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				initData();
			}
		});
	}

	/**
	 * Reads the keyword, sends it as the "key" parameter to the search URL, and turns each request
	 * stage into a handler message.
	 */
	private void initData(){
		String key = mSearchTxt.getText().toString();
		// A blank keyword only shows a prompt toast and sends no request, so the current list
		// stays as it is.
		if(StrKit.isBlank(key)){
			Message msg = new Message();
			msg.what=SHOW_INFO;
			msg.obj="请输入检索关键字";
			handler.sendMessage(msg);
			return;
		}
		AjaxParams ap = new AjaxParams();
		ap.put("key",key);

		BaseApplication.getApplication().getAsyncJson().asyncPostJson(BaseSettings.SEARCH_GOODS_URL, new RequestListener<ResponseBean>() {
			@Override
			public void onStart() {
				handler.sendEmptyMessage(SHOW_DIALOG);
			}

			@Override
			public void onComplete(ResponseBean bean) {
				handler.sendEmptyMessage(HIDE_DIALOG);
				// A failed status shows the server's message and returns before the list is
				// replaced, so the previous results stay on screen.
				if (!bean.status) {
					Message msg = new Message();
					msg.what=SHOW_INFO;
					msg.obj=bean.msg;
					handler.sendMessage(msg);
					return;
				}
				mGoodsList = bean.list;
				// Null and empty results both show the no-data layout; the refresh message still
				// follows, so old rows are cleared.
				if(mGoodsList==null || mGoodsList.size()<1){
					handler.sendEmptyMessage(SHOW_NODATA);
				}else {
					handler.sendEmptyMessage(HIDE_NODATA);
				}
				handler.sendEmptyMessage(REFRESH_LIST);
			}
		},ap);
	}

	private final int SHOW_DIALOG = 1;
	private final int HIDE_DIALOG = 2;
	private final int SHOW_INFO = 3;
	private final int REFRESH_LIST = 4;
	private final int SHOW_NODATA = 5;
	private final int HIDE_NODATA = 6;
	/**
	 * Created while the activity is constructed on the main thread, so its messages run on the UI
	 * thread whatever thread the request callbacks use; codes are handled in the order they were
	 * sent.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case SHOW_DIALOG:
					LoadingDialog.show(GoodsSearchActivity.this,false,false);
					break;
				case HIDE_DIALOG:
					LoadingDialog.dismiss();
					break;
				case SHOW_INFO:
					Toast.makeText(GoodsSearchActivity.this, (String)msg.obj, Toast.LENGTH_LONG).show();
					break;
				case REFRESH_LIST:
					mAdapter.notifyDataSetChanged();
					break;
				case SHOW_NODATA:
					mNoDataLayout.setVisibility(View.VISIBLE);
					break;
				case HIDE_NODATA:
					mNoDataLayout.setVisibility(View.GONE);
					break;
			}
		}
	};

	/**
	 * Binds each map in mGoodsList to a row; keys read are ListImage, Name, BrandName, Weight,
	 * Unit, StoreCount, State and GoodsId.
	 */
	class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolder> {
		@Override
		public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_list, parent, false);
			ViewHolder vh = new ViewHolder(v);
			return vh;
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder, int position) {
			final Map<String,Object> map = mGoodsList.get(position);
			mImageLoader.displayImage((String) map.get("ListImage"), holder.mImg);
			holder.mName.setText((String) map.get("Name"));
			holder.mBrand.setText((String) map.get("BrandName"));
			holder.mWeight.setText("重量:" + map.get("Weight") + map.get("Unit"));
			// Cart visibility, quantity and status are reset on every bind because rows are
			// recycled and would otherwise keep the last item's state.
			holder.mCart.setVisibility(View.VISIBLE);
			int sc =0;
			try{
				// Any failure, such as a missing StoreCount or text like "abc", leaves sc at 0,
				// which hides the cart; "12" gives 12 and keeps it visible.
				sc =Integer.valueOf(map.get("StoreCount").toString());
			}catch (Exception e){

			}
			Log.e("sc:",String.valueOf(sc));
			holder.mStoreCount.setText("库存:" + sc);
			holder.mTotal.setText("0");
			holder.mStatus.setText("");
			if(sc<1){
				holder.mCart.setVisibility(View.GONE);
				holder.mStatus.setText("库存不足");
			}
			// Runs after the stock check, so when both apply the delisted status text replaces the
			// out-of-stock text.
			if(((String) map.get("State")).equals("0")){
				holder.mCart.setVisibility(View.GONE);
				holder.mStatus.setText("已下架");
			}
			// Listeners are set again on each bind so they capture this row's holder and map, not
			// those of an earlier item in the recycled view.
			holder.mReduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int total = Integer.valueOf(holder.mTotal.getText().toString());
					// Stops at zero, so the quantity never goes negative; the plus button has no
					// upper limit and does not check stock.
					if (total > 0) {
						--total;
						holder.mTotal.setText(String.valueOf(total));
					}
				}
			});
			holder.mPlus.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int total = Integer.valueOf(holder.mTotal.getText().toString());
					++total;
					holder.mTotal.setText(String.valueOf(total));
				}
			});

			holder.mCart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					int total = Integer.valueOf(holder.mTotal.getText().toString());
					// A quantity of 0 only shows a toast; nothing is added.
					if(total<1){
						Message msg = new Message();
						msg.what=SHOW_INFO;
						msg.obj="商品数量不能小于1";
						handler.sendMessage(msg);
					}else {
						// Adds the goods with its id, name, state, an empty fourth argument, image
						// and the chosen quantity, then refreshes the cart and resets the counter
						// to 0.
						CartModel.dao.add((String) map.get("GoodsId"), (String) map.get("Name"), (String) map.get("State"), "", (String) map.get("ListImage"), total);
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
			return mGoodsList == null ? 0 : mGoodsList.size();
		}

		/**
		 * Looks up each row's views once so binding does not repeat findViewById.
		 */
		class ViewHolder extends RecyclerView.ViewHolder {
			public TextView mName;
			public TextView mBrand;
			public TextView mWeight;
			public TextView mStoreCount;
			public TextView mStatus;
			public ImageView mCart;
			public ImageView mImg;
			public TextView mTotal;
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
				mTotal = (TextView)itemView.findViewById(R.id.list_goods_total);
				mReduce = (ImageView)itemView.findViewById(R.id.list_goods_reduce);
				mPlus= (ImageView)itemView.findViewById(R.id.list_goods_plus);
			}
		}
	}
}
