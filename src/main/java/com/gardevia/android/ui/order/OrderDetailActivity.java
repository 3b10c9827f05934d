/*
 * Shows one order: a track of its status stages and the list of goods it contains. The order id
 * and status arrive as intent extras, and a blank id ends the screen before anything loads. The
 * status builds the stage track once in onCreate. The goods come from posting the id to the detail
 * endpoint, with callbacks routed through a handler that shows or hides the loading dialog, toasts
 * errors and redraws the goods list from the shared items field.
 */
package com.gardevia.android.ui.order;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinera.kit.StrKit;
import com.prinera.plugin.http.AjaxParams;
import com.gardevia.android.core.BaseApplication;
import com.gardevia.android.core.BaseSettings;
import com.gardevia.android.ui.weiget.CustomRoundTrue;
import com.gardevia.android.ui.weiget.LoadingDialog;
import com.gardevia.android.ui.weiget.image.ImageLoader;
import com.gardevia.android.util.RequestListener;
import com.gardevia.android.util.ResponseBean;
import com.gardevia.mall.android.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends AppCompatActivity {
    private CustomRoundTrue mStateAll;
    private Toolbar mToolbar;
    private TextView mTitle;
    private TextView mLabel;
    private TextView mPrice;
    private Button mCancel;
    private RecyclerView mGoods;
    /**
     * Order status from the caller's "state" extra, or -2 when absent; -1 selects the cancelled
     * track in buildState, and values 1 to 3 mark how many later stages are reached.
     */
    private int mState;

    private LinearLayoutManager mGoodsManager;
    private GoodsAdapter mGoodsAdapter;

    /**
     * Goods rows from the last successful load; empty until then and never null afterwards.
     */
    private List<Map<String, Object>> items = new ArrayList<>();

    private final int SHOW_DIALOG = 1;
    private final int HIDE_DIALOG = 2;
    private final int SHOW_INFO = 3;
    private final int REFRESH_LIST = 4;

    private ImageLoader mImageLoader;
    private String mOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        mTitle = (TextView) findViewById(R.id.order_detail_title);
        mToolbar = (Toolbar) findViewById(R.id.order_detail_toolbar);
        mLabel = (TextView) findViewById(R.id.view_bottom_bar_totalPriceLabel);
        mPrice = (TextView) findViewById(R.id.view_bottom_bar_totalPrice);
        mCancel = (Button) findViewById(R.id.view_bottom_bar_actionButton);
        mGoods = (RecyclerView) findViewById(R.id.order_detail_goods);
        mStateAll = (CustomRoundTrue) findViewById(R.id.order_detail_state_list);

        mState = getIntent().getIntExtra("state", -2);
        mOrderId = getIntent().getStringExtra("OrderId");
        // With no id there is nothing to request, so the screen toasts and finishes; the return
        // keeps the rest of setup and the request from running on a finishing activity.
        if(StrKit.isBlank(mOrderId)){
            Toast.makeText(this, "无法获取订单号!", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        mImageLoader = new ImageLoader(this);

        if (mState != 0) {
            mCancel.setVisibility(View.GONE);
        }
        mLabel.setText("订单价格:");
        // The hint appears whenever the price text is empty.
        mPrice.setTextColor(Color.parseColor("#ffd02c42"));
        mPrice.setHint("出库后显示");
        mCancel.setText("取消订单");
        mCancel.setVisibility(View.GONE);
        // Asks for confirmation first; the negative button has no listener, so tapping it only
        // dismisses the dialog.
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                builder.setTitle("取消订单");
                builder.setMessage("确定要取消订单吗？");
                builder.setNegativeButton("取消", null);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // TODO 待完成
                    }
                });
                builder.show();
            }
        });

        // Must run after mState is read from the intent, since every stage flag depends on it.
        buildState();

        mTitle.setText("订单详情");
        mToolbar.setNavigationIcon(R.drawable.ic_title_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mGoodsAdapter = new GoodsAdapter();
        mGoodsManager = new LinearLayoutManager(this);
        mGoods.setLayoutManager(mGoodsManager);
        mGoods.setAdapter(mGoodsAdapter);

        initData();
    }

    private void initData() {

        AjaxParams ap = new AjaxParams();
        ap.put("OrderId", mOrderId);
        BaseApplication.getApplication().getAsyncJson().asyncPostJson(BaseSettings.GET_ORDERDETAIL_URL, new RequestListener<ResponseBean>() {
            @Override
            public void onStart() {
                // This screen has no swipe refresh, so the dialog is shown for every request.
                handler.sendEmptyMessage(SHOW_DIALOG);
            }

            @Override
            public void onComplete(ResponseBean bean) {
                // Dismissed on every completion before the result is handled, so a failed load
                // does not leave the dialog on screen.
                handler.sendEmptyMessage(HIDE_DIALOG);
                if (!bean.status) {
                    Message msg = new Message();
                    msg.what = SHOW_INFO;
                    msg.obj = bean.msg;
                    handler.sendMessage(msg);
                } else {
                    // Swapped in place of the old list; the adapter reads this field on each call,
                    // so the REFRESH_LIST redraw picks up the new rows.
                    items = bean.list;
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    handler.sendEmptyMessage(REFRESH_LIST);
                }
            }
        }, ap);
    }

    /**
     * Bound to the thread constructing the activity, so view work requested by the callbacks runs
     * on the main thread in send order.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    LoadingDialog.show(OrderDetailActivity.this, false, false);
                    break;
                case HIDE_DIALOG:
                    LoadingDialog.dismiss();
                    break;
                case SHOW_INFO:
                    Toast.makeText(OrderDetailActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                case REFRESH_LIST:
                    //刷新列表

                    mGoodsAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The first stage, placing the order, is always flagged "1". Status -1 adds a single cancelled
     * stage; any other value adds three stages flagged by getStatusStr. E.g. mState 2 gives 配货
     * "1", 出库 "1", 签收 "0", and the default -2 flags all three "0".
     */
    private void buildState(){
        List<OrderStatusDescribeInfo> mornal = new ArrayList<>();
        OrderStatusDescribeInfo o = new OrderStatusDescribeInfo();
        o.setStatus("1");
        o.setText("下单");
        o.setTime("");
        mornal.add(o);

        if(mState == -1){
            OrderStatusDescribeInfo o1 = new OrderStatusDescribeInfo();
            o1.setStatus("2");
            o1.setText("取消订单");
            o1.setTime("");
            mornal.add(o1);
            mStateAll.setMornal(mornal);
        }else {
            OrderStatusDescribeInfo o1 = new OrderStatusDescribeInfo();
            o1.setStatus(getStatusStr(1));
            o1.setText("配货");
            o1.setTime("15:19");
            mornal.add(o1);
            OrderStatusDescribeInfo o2 = new OrderStatusDescribeInfo();
            o2.setStatus(getStatusStr(2));
            o2.setText("出库");
            o2.setTime("15:19");
            mornal.add(o2);
            OrderStatusDescribeInfo o3 = new OrderStatusDescribeInfo();
            o3.setStatus(getStatusStr(3));
            o3.setText("签收");
            o3.setTime("15:19");
            mornal.add(o3);
        }
        mStateAll.setMornal(mornal);

    }

    /**
     * A stage counts as reached ("1") when the order status is at or past the stage number, else
     * "0"; e.g. mState 1 against stage 3 gives "0".
     */
    private String getStatusStr(int state) {
        return mState >= state ? "1" : "0";
    }

    /**
     * Maps 0 to 3 to stage names; any other value gives an empty string.
     */
    private String getStateStr(int state) {
        return state == 0 ? "下单" : state == 1 ? "配货" : state == 2 ? "出库" : state == 3 ? "签收" : "";
    }

    /**
     * Binds each goods map to a row; ListImage, Name and Count are each cast to String.
     */
    class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_order_goods, parent, false);
            ViewHolder holder = new ViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            Map<String, Object> item = items.get(position);
            // mImageLoader is created in onCreate before the adapter is attached, so it is set
            // before any bind.
            mImageLoader.displayImage((String) item.get("ListImage"), holder.mImg);
            holder.mName.setText((String) item.get("Name"));
            holder.mTotal.setText((String) item.get("Count"));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView mImg;
            TextView mName;
            TextView mTotal;

            public ViewHolder(View itemView) {
                super(itemView);
                mImg = (ImageView) itemView.findViewById(R.id.list_order_goods_img);
                mName = (TextView) itemView.findViewById(R.id.list_order_goods_name);
                mTotal = (TextView) itemView.findViewById(R.id.list_order_goods_total);
            }

        }
    }
}
