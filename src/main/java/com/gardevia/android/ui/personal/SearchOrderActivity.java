/*
 * Lets the member search their orders between two picked dates and lists the results. It works in
 * one of two modes chosen by the isBill intent extra: order mode shows the number of orders found,
 * and bill mode shows the sum of their OrderAmount values. The date pickers store the chosen
 * fields and write the date text into two TextViews. initData later reads that text and posts it,
 * together with the member id and the mode, to the server. The network callbacks only post
 * SHOW_DIALOG, HIDE_DIALOG, SHOW_INFO or REFRESH_LIST messages to handler, which shows the loading
 * dialog or a toast, or updates the total and redraws the list from items.
 */
package com.gardevia.android.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.prinera.kit.StrKit;
import com.prinera.plugin.http.AjaxParams;
import com.gardevia.android.core.BaseApplication;
import com.gardevia.android.core.BaseSettings;
import com.gardevia.android.ui.order.OrderDetailActivity;
import com.gardevia.android.ui.weiget.LoadingDialog;
import com.gardevia.android.util.DateUtils;
import com.gardevia.android.util.RequestListener;
import com.gardevia.android.util.ResponseBean;
import com.gardevia.mall.android.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.alvatix.android.model.Member;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class SearchOrderActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private TextView mTitle;
    private TextView mStartDate, mEndDate;
    private Button mSearch;
    private RecyclerView mList;
    private RecyclerView.Adapter mAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    private TextView mLabel, mInfo;
    /**
     * Holds the current results, one map per order, with String values under keys such as OrderId,
     * Status, OrderAmount, OrderTime and GoodsCount. Each successful search replaces it whole, and
     * it is kept non-null.
     */
    private List<Map<String, Object>> items = new ArrayList<>();

    private boolean isBill = false;

    /**
     * Both date pickers open on today until a date is chosen, and afterwards each reopens on its
     * own last choice. Months follow Calendar's zero-based numbering.
     */
    Calendar now = Calendar.getInstance();
    private int startYear = now.get(Calendar.YEAR), endYear = now.get(Calendar.YEAR);
    private int startMonth = now.get(Calendar.MONTH), endMonth = now.get(Calendar.MONTH);
    private int startDay = now.get(Calendar.DAY_OF_MONTH), endDay = now.get(Calendar.DAY_OF_MONTH);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);

        mToolbar = (Toolbar) findViewById(R.id.search_order_toolbar);
        mTitle = (TextView) findViewById(R.id.search_order_title);
        mStartDate = (TextView) findViewById(R.id.search_order_start);
        mEndDate = (TextView) findViewById(R.id.search_order_end);
        mSearch = (Button) findViewById(R.id.search_order_btn);
        mList = (RecyclerView) findViewById(R.id.search_order_list);
        mLabel = (TextView) findViewById(R.id.view_bottom_bar_totalPriceLabel);
        mInfo = (TextView) findViewById(R.id.view_bottom_bar_totalPrice);

        // Set by the menu's bill-search row. A missing extra falls back to order-count mode.
        isBill = getIntent().getBooleanExtra("isBill", false);
        if (isBill) {
            mLabel.setText("总金额：");
        } else {
            mLabel.setText("订单数：");
        }
        mInfo.setText("0");

        mToolbar.setNavigationIcon(R.drawable.ic_title_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchOrderActivity.this.finish();
            }
        });
        mTitle.setText("订单查询");

        mStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 起始时间
                 */
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // The month is shifted to one-based for display, so monthOfYear 0
                                // shows as 1, and neither day nor month is zero-padded. initData
                                // sends this text as startTime, not the stored fields.
                                String date = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                startYear = year;
                                startMonth = monthOfYear;
                                startDay = dayOfMonth;
                                mStartDate.setText(date);
                            }
                        }, startYear, startMonth, startDay);
                dpd.show(getFragmentManager(), "Start");
            }
        });
        mEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 终止时间
                 */
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // Uses the same format as the start date. The stored end fields
                                // only decide where the picker reopens.
                                String date = "" + year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                endYear = year;
                                endMonth = monthOfYear;
                                endDay = dayOfMonth;
                                mEndDate.setText(date);
                            }
                        }, endYear, endMonth, endDay);
                dpd.show(getFragmentManager(), "Start");
            }
        });

        mAdapter = new MyAdapter();
        mLinearLayoutManager = new LinearLayoutManager(this);
        mList.setLayoutManager(mLinearLayoutManager);
        mList.setAdapter(mAdapter);

        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
    }

    private final int SHOW_DIALOG = 0x01;
    private final int HIDE_DIALOG = 0x02;
    private final int SHOW_INFO = 0x03;
    private final int REFRESH_LIST = 0x04;

    /**
     * Sums OrderAmount across items, parsing each value from a String. For example, amounts "12.5"
     * and "7.5" give 20.0, shown as "20.0", and an empty list gives 0.0. Every OrderAmount must be
     * a numeric String, or the cast or Double.valueOf throws.
     */
    private double getTotal() {
        double total = 0.0;
        if (items != null && items.size() >= 1) {
            for (int i = 0; i < items.size(); i++) {
                total += Double.valueOf((String) items.get(i).get("OrderAmount"));
            }
        }
        return total;
    }

    private void initData() {
        String startTime = mStartDate.getText().toString().trim();
        String endTime = mEndDate.getText().toString().trim();

        // The search is refused only when both dates are blank. If just one date is set, the
        // search still runs and the other is sent as whatever text its field holds.
        if (StrKit.isBlank(startTime) && StrKit.isBlank(endTime)) {
            Message msg = new Message();
            msg.what = SHOW_INFO;
            msg.obj = "请先选择搜索时间段!";
            handler.sendMessage(msg);
        } else {
            AjaxParams ap = new AjaxParams();
            // Requires a stored member: getStr is called directly on the result of findMe().
            ap.put("MemberId", Member.dao.findMe().getStr("MemberId"));
            ap.put("startTime", startTime);
            ap.put("endTime", endTime);
            // Sent as the text "true" or "false".
            ap.put("isBill", String.valueOf(isBill));

            BaseApplication.getApplication().getAsyncJson().asyncPostJson(BaseSettings.GET_ORDER_TIME_URL, new RequestListener<ResponseBean>() {
                @Override
                public void onStart() {
                    handler.sendEmptyMessage(SHOW_DIALOG);
                }

                @Override
                public void onComplete(ResponseBean bean) {
                    // The dialog is hidden before either outcome is reported, so a failed search
                    // also clears it.
                    handler.sendEmptyMessage(HIDE_DIALOG);
                    if (!bean.status) {
                        Message msg = new Message();
                        msg.what = SHOW_INFO;
                        msg.obj = bean.msg;
                        handler.sendMessage(msg);
                    } else {
                        // Replaces the previous results outright. A null list becomes an empty
                        // one, so getItemCount and the order count stay valid.
                        items = bean.list;
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        handler.sendEmptyMessage(REFRESH_LIST);
                    }
                }
            }, ap);
        }

    }

    /**
     * Created as a field with no Looper argument, so it is bound to the thread that builds the
     * activity, the main thread, and all view work in these cases runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SHOW_DIALOG:
                    LoadingDialog.show(SearchOrderActivity.this, false, false);
                    break;
                case HIDE_DIALOG:
                    LoadingDialog.dismiss();
                    break;
                case SHOW_INFO:
                    Toast.makeText(SearchOrderActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                case REFRESH_LIST:
                    // Updates the bottom total before redrawing: the sum of amounts in bill mode,
                    // otherwise the number of rows.
                    if (isBill) {
                        mInfo.setText(String.valueOf(getTotal()));
                    } else {
                        mInfo.setText(String.valueOf(items.size()));
                    }
                    mAdapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView mName, mTotal, mPrice, mState, mTime;
            View mView;

            public ViewHolder(View itemView) {
                super(itemView);
                mName = (TextView) itemView.findViewById(R.id.order_item_name);
                mTotal = (TextView) itemView.findViewById(R.id.order_item_total);
                mPrice = (TextView) itemView.findViewById(R.id.order_item_price);
                mState = (TextView) itemView.findViewById(R.id.order_item_state);
                mTime = (TextView) itemView.findViewById(R.id.order_item_time);
                mView = itemView;
            }
        }


        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            // Status arrives as a String and is parsed to an int, so it must hold a whole number.
            final Map<String, Object> item = items.get(position);
            int state = Integer.valueOf((String) item.get("Status"));
            // The amount shows only for states above 1. For example, status "1" leaves the price
            // blank while "2" shows OrderAmount. The blank branch is needed because holders are
            // recycled.
            if (state > 1) {
                holder.mPrice.setText((String) item.get("OrderAmount"));
            } else {
                holder.mPrice.setText("");
            }
            String time = (String) item.get("OrderTime");
            holder.mName.setText((String) item.get("OrderId"));
            holder.mTotal.setText((String) item.get("GoodsCount"));
            holder.mState.setText(BaseSettings.getOrderState(state));
            holder.mTime.setText(DateUtils.toDateFormat(time));

            // item is final, so the listener keeps this row's map. The listener is replaced on
            // every bind, so a recycled holder opens the order it now shows.
            holder.mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(SearchOrderActivity.this, OrderDetailActivity.class);
                    i.putExtra("OrderId", (String) item.get("OrderId"));
                    i.putExtra("state", Integer.valueOf((String) item.get("Status")));
                    startActivity(i);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

}
