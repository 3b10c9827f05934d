/*
 * Shows a fixed personal menu inside a Fragment. onCreateView inflates the layout and finds its
 * views, and onActivityCreated, which the framework calls afterwards, sets the title and attaches
 * an adapter over itemDatas. The adapter draws each ItemData either as an icon-and-title row or,
 * when its title is empty, as a separator line. A row's click handler compares the row's adapter
 * position with the ACTIVITY_* constants. It then opens the order list, the order or bill search,
 * or the password screen, or it asks to confirm a logout that flags the stored member and returns
 * to the login screen.
 */
package com.gardevia.android.ui.personal;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardevia.android.ui.LoginActivity;
import com.gardevia.android.ui.order.OrderActivity;
import com.gardevia.mall.android.R;
import com.alvatix.android.model.Member;

public class PersonalActivity extends Fragment {

    private TextView mTitle;
    private Toolbar mToolbar;
    private RecyclerView mListView;
    private MyAdapter mAdapter;
    private LinearLayoutManager mManager;
    /**
     * Captured in onActivityCreated and used by every click handler. The logout path casts it to
     * Activity, so it relies on getContext() returning the host Activity.
     */
    private Context mContext;

    /**
     * These are adapter positions, that is, indexes into itemDatas, not ItemData.id values. Index
     * 3 is the separator and has no constant, so a click on it matches no branch.
     */
    private static final int ACTIVITY_ORDER_ME = 0;
    private static final int ACTIVITY_ORDER_SEARCH = 1;
    private static final int ACTIVITY_BILL_SEARCH = 2;
    private static final int ACTIVITY_CHANGPASSWORD = 4;
    private static final int ACTIVITY_LOGOUT = 5;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are only looked up here. They are filled in onActivityCreated, which runs after
        // this returns, so the fields are set by then.
        View v = inflater.inflate(R.layout.activity_personal, container, false);

        mToolbar = (Toolbar) v.findViewById(R.id.personal_toolbar);
        mTitle = (TextView) v.findViewById(R.id.personal_title);
        mListView = (RecyclerView) v.findViewById(R.id.personal_recyclerView);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getContext();
        mTitle.setText("我的");
        mAdapter = new MyAdapter();
        mListView.setLayoutManager(new LinearLayoutManager(getContext()));
        mListView.setAdapter(mAdapter);
        mListView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Order matters: onClick dispatches on the index in this array, so moving, inserting or
     * removing an entry changes which screen each row opens. The entry with an empty title is
     * drawn as a divider.
     */
    ItemData[] itemDatas = new ItemData[]{
            new ItemData(1, "我的订单", R.drawable.ic_me_order),
            new ItemData(2, "订单查询", R.drawable.ic_bill),
            new ItemData(3, "账单查询", R.drawable.ic_order),
            new ItemData(4, "", R.drawable.ic_order),
            new ItemData(5, "修改密码", R.drawable.ic_change_password),
            new ItemData(6, "注销登陆", R.drawable.ic_exit),
    };

    /**
     * Holder for one menu row. Its id counts from 1 and is not read by the adapter or the click
     * dispatch, which both go by position.
     */
    class ItemData {
        int id;//id
        String title;//菜单标题
        int imgId;//菜单图片Id

        public ItemData(int id, String title, int imgId) {
            this.id = id;
            this.title = title;
            this.imgId = imgId;
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        @Override
        public int getItemCount() {
            return itemDatas.length;
        }

        /**
         * Both branches set the visibility of both layouts and the clickability, because holders
         * are recycled. A holder last used for the divider may be rebound to a normal row, and the
         * reverse.
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            // An empty title is rendered as a separator line
            if (itemDatas[position].title.isEmpty()) {
                viewHolder.mContentLayout.setVisibility(View.GONE);
                viewHolder.mLineLayout.setVisibility(View.VISIBLE);
                viewHolder.mMain.setClickable(false);
            } else {
                viewHolder.mContentLayout.setVisibility(View.VISIBLE);
                viewHolder.mLineLayout.setVisibility(View.GONE);
                viewHolder.mImg.setImageResource(itemDatas[position].imgId);
                viewHolder.mTitle.setText(itemDatas[position].title);
                viewHolder.mMain.setClickable(true);
            }
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup vg, int arg1) {
            View view = LayoutInflater.from(vg.getContext()).inflate(R.layout.service_list_item, null);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView mImg;
            TextView mTitle;
            LinearLayout mMain;
            RelativeLayout mLineLayout, mContentLayout;

            public ViewHolder(View view) {
                super(view);
                // The whole row view is the click target, so every holder dispatches through
                // onClick below using its current position.
                view.setOnClickListener(this);
                mImg = (ImageView) view.findViewById(R.id.service_item_img);
                mTitle = (TextView) view.findViewById(R.id.service_item_title);
                mLineLayout = (RelativeLayout) view.findViewById(R.id.service_item_line_layout);
                mContentLayout = (RelativeLayout) view.findViewById(R.id.service_item_content_layout);
                mMain = (LinearLayout) view.findViewById(R.id.service_item_main);
            }

            @Override
            public void onClick(View v) {
                // getPosition() gives the row's current adapter index. For example, a tap on the
                // third row yields 2 and matches ACTIVITY_BILL_SEARCH.
                if (ACTIVITY_ORDER_ME == getPosition()) {
                    Intent intent = new Intent(mContext, OrderActivity.class);
                    mContext.startActivity(intent);
                } else if (ACTIVITY_ORDER_SEARCH == getPosition()) {
                    Intent intent = new Intent(mContext, SearchOrderActivity.class);
                    mContext.startActivity(intent);
                } else if (ACTIVITY_BILL_SEARCH == getPosition()) {
                    // Bill search reuses SearchOrderActivity, and the isBill extra makes that
                    // screen total order amounts instead of counting orders.
                    Intent intent = new Intent(mContext, SearchOrderActivity.class);
                    intent.putExtra("isBill", true);
                    mContext.startActivity(intent);
                } else if (ACTIVITY_LOGOUT == getPosition()) {
                    // Nothing changes until the user confirms. The negative button has no listener
                    // and just closes the dialog.
                    AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());
                    builder.setTitle("注销");
                    builder.setMessage("确定要注销登录吗？");
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // If no member is stored, the flag is skipped, but the user is still
                            // sent to the login screen.
                            Member m = Member.dao.findMe();
                            if (m != null) {
                                // The flag is set on the member record and then saved with
                                // update().
                                m.set("isLogout", "Y");
                                m.update();
                            }
                            // The host Activity is finished after LoginActivity starts, so Back
                            // does not return to this menu once logged out.
                            Intent i = new Intent(mContext, LoginActivity.class);
                            mContext.startActivity(i);
                            ((Activity) mContext).finish();
                        }
                    });
                    builder.show();
                }else if (ACTIVITY_CHANGPASSWORD==getPosition()){
                    Intent intent = new Intent(mContext, UpdatePasswordActivity.class);
                    mContext.startActivity(intent);
                }
            }
        }

    }

}
