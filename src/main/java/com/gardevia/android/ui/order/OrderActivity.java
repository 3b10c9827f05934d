/*
 * Shows the current member's orders as a scrollable list, loaded by posting the member id to the
 * order endpoint in onCreate and again on each swipe-to-refresh. The request callbacks never
 * update views themselves; they send message codes to a handler, which shows or hides the loading
 * dialog, toasts errors, stops the refresh spinner and redraws the list. A successful response
 * replaces the shared items list that the adapter reads on every call. An empty result reveals a
 * placeholder whose button jumps to the goods screen.
 */
package com.gardevia.android.ui.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prinera.plugin.http.AjaxParams;
import com.gardevia.android.core.BaseApplication;
import com.gardevia.android.core.BaseSettings;
import com.gardevia.android.ui.goods.GoodsActivity;
import com.gardevia.android.ui.weiget.LoadingDialog;
import com.gardevia.android.util.DateUtils;
import com.gardevia.android.util.RequestListener;
import com.gardevia.android.util.ResponseBean;
import com.gardevia.mall.android.R;
import com.alvatix.android.model.Member;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TextView mTitle;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView.Adapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Rows as key/value maps from the server, replaced wholesale by each successful load; never
     * null after one, because a missing list becomes an empty one.
     */
    private List<Map<String, Object>> items = new ArrayList<>();

    private LinearLayout mNoDataLayout;
    private Button mGoto;

    /**
     * Message codes for the handler below, one UI action per code; the switch tells them apart by
     * value alone, so they must stay distinct.
     */
    private final int SHOW_DIALOG = 1;
    private final int HIDE_DIALOG = 2;
    private final int SHOW_INFO = 3;
    private final int REFRESH_LIST = 4;
    private final int HIDE_REFRESH = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);
        mToolbar = (Toolbar) findViewById(R.id.order_toolbar);
        mTitle = (TextView) findViewById(R.id.order_title);
        mTitle.setText("订单列表");
        mToolbar.setNavigationIcon(R.drawable.ic_title_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mNoDataLayout = (LinearLayout) findViewById(R.id.order_none_layout);
        mGoto = (Button) findViewById(R.id.order_goto);
        // Part of the empty-state layout; it opens the goods screen and finishes this activity, so
        // pressing back does not return to an empty order list.
        mGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderActivity.this, GoodsActivity.class);
                startActivity(intent);
                finish();

            }
        });
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.order_layout);
        // Pull-to-refresh reruns the full load, replacing every row rather than merging.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                initData();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.order_recyclerView);
        mAdapter = new MyAdapter();
        mLinearLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        initData();
    }

    private void initData() {

        AjaxParams ap = new AjaxParams();
        ap.put("MemberId", Member.dao.findMe().getStr("MemberId"));
        BaseApplication.getApplication().getAsyncJson().asyncPostJson(BaseSettings.GET_ORDER_URL, new RequestListener<ResponseBean>() {
            @Override
            public void onStart() {
                // Keeps the modal dialog from stacking over the swipe spinner; on the first load
                // nothing is refreshing, so the dialog appears.
                if (!mSwipeRefreshLayout.isRefreshing()) {
                    handler.sendEmptyMessage(SHOW_DIALOG);
                }
            }

            @Override
            public void onComplete(ResponseBean bean) {
                // Both hide messages go out on every completion, success or failure, before the
                // result is handled; the handler runs messages in send order, so indicators clear
                // before any toast or redraw.
                handler.sendEmptyMessage(HIDE_DIALOG);
                handler.sendEmptyMessage(HIDE_REFRESH);
                if (!bean.status) {
                    Message msg = new Message();
                    msg.what = SHOW_INFO;
                    msg.obj = bean.msg;
                    handler.sendMessage(msg);
                } else {
                    // The field is swapped, not filled in place; the adapter reads this field on
                    // each call, so the REFRESH_LIST redraw binds against the new list.
                    items = bean.list;
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    refreshList();
                }
            }
        }, ap);
    }

    /**
     * Created without a Looper argument, so it binds to the thread constructing the activity (the
     * main thread), and every case runs there whatever thread the request callbacks use.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    LoadingDialog.show(OrderActivity.this, false, false);
                    break;
                case HIDE_DIALOG:
                    LoadingDialog.dismiss();
                    break;
                case SHOW_INFO:
                    Toast.makeText(OrderActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                case REFRESH_LIST:
                    //刷新列表
                    if (items == null || items.size() < 1) {
                        mNoDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNoDataLayout.setVisibility(View.GONE);
                    }

                    mAdapter.notifyDataSetChanged();
                    break;
                case HIDE_REFRESH:
                    mSwipeRefreshLayout.setRefreshing(false);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 刷新列表数据
     */
    private void refreshList() {
        handler.sendEmptyMessage(REFRESH_LIST);
    }

    /**
     * Binds each order map to a row; Status, OrderAmount, OrderTime, OrderId and GoodsCount are
     * all cast to String, so the response must carry them as strings.
     */
    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order, parent, false);
            ViewHolder holder = new ViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Map<String, Object> item = items.get(position);
            // Status must be a numeric string; Integer.valueOf throws NumberFormatException on
            // anything else, including a missing key.
            int state = Integer.valueOf((String) item.get("Status"));
            // The amount is shown only for statuses above 1, e.g. Status "2" shows OrderAmount
            // while "0" or "1" leaves it blank; the else branch matters because recycled holders
            // would otherwise keep an earlier row's price.
            if(state > 1){
                holder.mPrice.setText((String) item.get("OrderAmount"));
            } else {
                holder.mPrice.setText("");
            }
            final String time = (String) item.get("OrderTime");
            holder.mName.setText((String) item.get("OrderId"));
            holder.mTotal.setText((String) item.get("GoodsCount"));
            holder.mState.setText(BaseSettings.getOrderState(state));
            holder.mTime.setText(DateUtils.toDateFormat(time));
            // The listener captures this position's map; the detail screen receives the order id
            // plus the status parsed again to an int under the extra key "state".
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(OrderActivity.this, OrderDetailActivity.class);
                    i.putExtra("OrderId", (String) item.get("OrderId"));
                    i.putExtra("state", Integer.valueOf((String) item.get("Status")));
                    startActivity(i);
                }
            });

        }

        @Override
        public int getItemCount() {
            // Reads the field live, so the count matches whichever list the last load installed.
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mName;
            TextView mTime;
            TextView mTotal;
            TextView mPrice;
            TextView mState;
            View mView;

            public ViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.order_item_name);
                mTime = (TextView) itemView.findViewById(R.id.order_item_time);
                mTotal = (TextView) itemView.findViewById(R.id.order_item_total);
                mPrice = (TextView) itemView.findViewById(R.id.order_item_price);
                mState = (TextView) itemView.findViewById(R.id.order_item_state);
                mView = itemView;
            }

        }
    }

}
