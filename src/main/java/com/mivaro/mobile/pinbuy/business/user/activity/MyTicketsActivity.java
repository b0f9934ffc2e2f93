/*
 * Shows the user's coupons in three tabs: unused, used and expired. Each tab has its own
 * pull-to-refresh list wrapper, inner ListView, adapter, and pair of refresh and load listeners.
 * onCreate sets up the header and calls initView, which finds the views, configures each list,
 * wires its listeners, and creates its adapter with a first request. A tap on a tab header goes
 * through onClick to one of the show methods. That method recolors the labels, moves the
 * indicator, shows only that tab's list and notifies its adapter, without fetching anything new.
 */
package com.mivaro.mobile.pinbuy.business.user.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;
import com.mivaro.mobile.pinbuy.business.user.adapter.MyTimeOutTicketAdapter;
import com.mivaro.mobile.pinbuy.business.user.adapter.MyUnUsedTicketAdapter;
import com.mivaro.mobile.pinbuy.business.user.adapter.MyUsedTicketAdapter;

/**
 * 我的拼购-我的优惠券
 */
public class MyTicketsActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Each tab is a trio of views: a clickable header layout, a label whose color marks selection,
     * and an indicator view shown only under the selected tab.
     */
    private LinearLayout mUnusedTiticketsLayout; // 未使用优惠券布局

    private TextView mUnusedTicketsTv; // 未使用优惠券文本框

    private View mUnUsedTicketsView; // 未使用优惠券图标显示

    private LinearLayout mUsedTicketsLayout; // 使用过的优惠券布局

    private TextView mUsedTicketsTv; // 已使用优惠券文本框

    private View mUsedTicketsView; // 已使用优惠券图标显示

    private LinearLayout mTimeOutTicketsLayout; // 过期的优惠券布局

    private TextView mTimeOutTicketsTv; // 过期的优惠券文本框

    private View mTimeOutTicketsView; // 过期的优惠券图标显示

    /**
     * Pull-to-refresh wrapper for the unused tab; the plain ListView below is obtained from it
     * through getContentView in initView.
     */
    private PinSearchListView mPullRefreshUnUsedView; // 未使用结果

    private ListView unUsedListView; // 未使用list

    /**
     * Created once in initView and given this activity and the unused wrapper; the refresh and
     * load listeners for this tab call only this adapter.
     */
    private MyUnUsedTicketAdapter myUnUsedTicketAdapter; // 未使用优惠券adapter

    private PinSearchListView mPullRefreshUsedView; // 已使用结果

    private ListView usedListView; // 已使用list

    private MyUsedTicketAdapter myUsedTicketAdapter; // 已使用优惠券adapter

    private PinSearchListView mPullRefreshTimeOutView; // 已过期结果

    private ListView timeOutListView; // 已过期list

    private MyTimeOutTicketAdapter myTimeOutTicketAdapter; // 已过期优惠券adapter

    /**
     * Pull-down handler for the unused list. When the network is unavailable it calls
     * onPullRefreshCompleted to end the pull without any request. Otherwise it restarts paging and
     * asks the adapter for fresh data.
     */
    private IPullAction.OnRefreshListener<ListView> mOnRefreshListener =
            new IPullAction.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(ListView listView) {
            SuningLog.e("MyTicketActivity", "into onRefresh");
            if (!isNetworkAvailable()) {
                mPullRefreshUnUsedView.onPullRefreshCompleted();
            } else {
                // Auto-load is switched off before reloading from the first page; nothing in this
                // class ever passes true here.
                mPullRefreshUnUsedView.setPullAutoLoadEnabled(false);
                myUnUsedTicketAdapter.resetLoadPage();
                // The true argument marks a pull-to-refresh request, while initView passes false
                // for the first load.
                myUnUsedTicketAdapter.requestData(true);
            }
        }
    };

    /**
     * Pull-up handler that asks the unused adapter for its next page; unlike refresh, it does not
     * check the network first.
     */
    private IPullAction.OnLoadListener<ListView> mOnLoadListener = new IPullAction.OnLoadListener<ListView>() {
        @Override // 加载
        public void onLoad(ListView listView) {
            SuningLog.e("PinSearchActivity", "into onLoad");
            myUnUsedTicketAdapter.loadMore();
        }
    };

    /**
     * Same refresh logic as the unused tab, applied only to the used wrapper and used adapter.
     */
    private IPullAction.OnRefreshListener<ListView> mUsedOnRefreshListener =
            new IPullAction.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(ListView listView) {
                    SuningLog.e("MyTicketActivity", "into onRefresh");
                    if (!isNetworkAvailable()) {
                        mPullRefreshUsedView.onPullRefreshCompleted();
                    } else {
                        mPullRefreshUsedView.setPullAutoLoadEnabled(false);
                        myUsedTicketAdapter.resetLoadPage();
                        myUsedTicketAdapter.requestData(true);
                    }
                }
            };

    /**
     * Pull-up handler for the used tab, delegating paging to its adapter.
     */
    private IPullAction.OnLoadListener<ListView> mUsedOnLoadListener =
            new IPullAction.OnLoadListener<ListView>() {
                @Override // 加载
                public void onLoad(ListView listView) {
                    SuningLog.e("PinSearchActivity", "into onLoad");
                    myUsedTicketAdapter.loadMore();
                }
            };

    /**
     * Same refresh logic again, bound to the expired wrapper and expired adapter.
     */
    private IPullAction.OnRefreshListener<ListView> mTimeOutOnRefreshListener =
            new IPullAction.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(ListView listView) {
                    SuningLog.e("MyTicketActivity", "into onRefresh");
                    if (!isNetworkAvailable()) {
                        mPullRefreshTimeOutView.onPullRefreshCompleted();
                    } else {
                        mPullRefreshTimeOutView.setPullAutoLoadEnabled(false);
                        myTimeOutTicketAdapter.resetLoadPage();
                        myTimeOutTicketAdapter.requestData(true);
                    }
                }
            };

    /**
     * Pull-up handler for the expired tab, delegating paging to its adapter.
     */
    private IPullAction.OnLoadListener<ListView> mTimeOutOnLoadListener =
            new IPullAction.OnLoadListener<ListView>() {
                @Override // 加载
                public void onLoad(ListView listView) {
                    SuningLog.e("PinSearchActivity", "into onLoad");
                    myTimeOutTicketAdapter.loadMore();
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_tickets,true);
        setHeaderTitle(R.string.pinbuy_my_coupon);
        // The satellite menu is hidden and only the back button is shown in the header.
        setSatelliteMenuVisible(false);
        setHeaderBackVisible(true);
        // Must run after setContentView, because every findViewById in initView needs the inflated
        // layout.
        initView();
    }

    private void initView() {

        // 未使用优惠券图标布局
        mUnusedTiticketsLayout = (LinearLayout) findViewById(R.id.layout_unuse_coupon);
        // 未使用优惠券文本
        mUnusedTicketsTv = (TextView) findViewById(R.id.tv_unuse_coupon);
        // 未使用优惠券图标
        mUnUsedTicketsView = findViewById(R.id.line_unuse_tickets);

        // 已使用优惠券布局
        mUsedTicketsLayout = (LinearLayout) findViewById(R.id.layout_used_coupon);
        // 已使用优惠券文本
        mUsedTicketsTv = (TextView) findViewById(R.id.tv_used_coupon);
        // 已使用优惠券图标
        mUsedTicketsView = findViewById(R.id.line_used_tickets);

        // 已过期优惠券布局
        mTimeOutTicketsLayout = (LinearLayout) findViewById(R.id.layout_time_out_coupon);
        // 已过期优惠券文本
        mTimeOutTicketsTv = (TextView) findViewById(R.id.tv_time_out_coupon);
        // 已过期优惠券图标
        mTimeOutTicketsView = findViewById(R.id.line_time_out_tickets);

        // All three headers share this activity as their click listener, and onClick tells them
        // apart by view id.
        mUnusedTiticketsLayout.setOnClickListener(this);
        mUsedTicketsLayout.setOnClickListener(this);
        mTimeOutTicketsLayout.setOnClickListener(this);

        // 初始化未使用优惠券
        mPullRefreshUnUsedView = (PinSearchListView) findViewById(R.id.list_coupon_unuse_info);
        // Both pull-down refresh and pull-up loading are enabled, so both listeners set below can
        // fire.
        mPullRefreshUnUsedView.setPullRefreshEnabled(true);
        mPullRefreshUnUsedView.setPullLoadEnabled(true);
        unUsedListView = mPullRefreshUnUsedView.getContentView();
        // No divider or scrollbar, and ColorDrawable(0) is fully transparent, so pressed rows show
        // no highlight; the other two lists get the same setup.
        unUsedListView.setDivider(null);
        unUsedListView.setVerticalScrollBarEnabled(false);
        unUsedListView.setSelector(new ColorDrawable(0));
        // Listeners are attached before any adapter exists. They dereference the adapter fields,
        // which are assigned further down in this same method.
        mPullRefreshUnUsedView.setOnRefreshListener(mOnRefreshListener);
        mPullRefreshUnUsedView.setOnLoadListener(mOnLoadListener);

        // 初始化已使用优惠券
        mPullRefreshUsedView = (PinSearchListView) findViewById(R.id.list_coupon_used_info);
        mPullRefreshUsedView.setPullRefreshEnabled(true);
        mPullRefreshUsedView.setPullLoadEnabled(true);
        usedListView = mPullRefreshUsedView.getContentView();
        usedListView.setDivider(null);
        usedListView.setVerticalScrollBarEnabled(false);
        usedListView.setSelector(new ColorDrawable(0));
        mPullRefreshUsedView.setOnRefreshListener(mUsedOnRefreshListener);
        mPullRefreshUsedView.setOnLoadListener(mUsedOnLoadListener);

        // 初始化已过期优惠券
        mPullRefreshTimeOutView = (PinSearchListView) findViewById(R.id.list_coupon_time_out_info);
        mPullRefreshTimeOutView.setPullRefreshEnabled(true);
        mPullRefreshTimeOutView.setPullLoadEnabled(true);
        timeOutListView = mPullRefreshTimeOutView.getContentView();
        timeOutListView.setDivider(null);
        timeOutListView.setVerticalScrollBarEnabled(false);
        timeOutListView.setSelector(new ColorDrawable(0));
        mPullRefreshTimeOutView.setOnRefreshListener(mTimeOutOnRefreshListener);
        mPullRefreshTimeOutView.setOnLoadListener(mTimeOutOnLoadListener);


        // 初始化优惠券步骤
        if (myUnUsedTicketAdapter == null) {
            myUnUsedTicketAdapter = new MyUnUsedTicketAdapter(this,mPullRefreshUnUsedView);
            // The first request uses false, not the refresh flag, and starts before the adapter is
            // attached to its list.
            myUnUsedTicketAdapter.requestData(false);
            unUsedListView.setAdapter(myUnUsedTicketAdapter);
        } else {
            myUnUsedTicketAdapter.resetLoadPage();
            myUnUsedTicketAdapter.requestData(false);
        }
        // Same create-or-reload step for the used tab.
        if (myUsedTicketAdapter == null) {
            myUsedTicketAdapter = new MyUsedTicketAdapter(this,mPullRefreshUsedView);
            myUsedTicketAdapter.requestData(false);
            usedListView.setAdapter(myUsedTicketAdapter);
        } else {
            myUsedTicketAdapter.resetLoadPage();
            myUsedTicketAdapter.requestData(false);
        }

        // Same create-or-reload step for the expired tab.
        if (myTimeOutTicketAdapter == null) {
            myTimeOutTicketAdapter = new MyTimeOutTicketAdapter(this,mPullRefreshTimeOutView);
            myTimeOutTicketAdapter.requestData(false);
            timeOutListView.setAdapter(myTimeOutTicketAdapter);
        } else {
            myTimeOutTicketAdapter.resetLoadPage();
            myTimeOutTicketAdapter.requestData(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the three tab headers are registered with this listener; any other id falls through
        // to default and is ignored.
        switch (v.getId()) {
            case R.id.layout_unuse_coupon:
                showUnUsedTicket();
                break;
            case R.id.layout_used_coupon:
                showUsedTicket();
                break;
            case R.id.layout_time_out_coupon:
                showTimeOutTicket();
                break;
            default:
                break;
        }
    }

    /**
     * 展示未使用优惠券
     */
    private void showUnUsedTicket(){
        // The selected label gets "#ff554c" and the others "#333333". Indicators use INVISIBLE so
        // header spacing stays fixed, while lists use GONE so hidden lists take no space.
        // notifyDataSetChanged redraws from data already held and issues no request.
        mUnusedTicketsTv.setTextColor(Color.parseColor("#ff554c"));
        mUnUsedTicketsView.setVisibility(View.VISIBLE);
        mUsedTicketsTv.setTextColor(Color.parseColor("#333333"));
        mUsedTicketsView.setVisibility(View.INVISIBLE);
        mTimeOutTicketsTv.setTextColor(Color.parseColor("#333333"));
        mTimeOutTicketsView.setVisibility(View.INVISIBLE);
        mPullRefreshUnUsedView.setVisibility(View.VISIBLE);
        mPullRefreshUsedView.setVisibility(View.GONE);
        mPullRefreshTimeOutView.setVisibility(View.GONE);
        myUnUsedTicketAdapter.notifyDataSetChanged();
    }

    /**
     * 展示使用过的优惠券
     */
    private void showUsedTicket() {
        // Mirror of showUnUsedTicket with the used tab selected; every show method sets all nine
        // views, so the result does not depend on which tab was active before.
        mUnusedTicketsTv.setTextColor(Color.parseColor("#333333"));
        mUnUsedTicketsView.setVisibility(View.INVISIBLE);
        mUsedTicketsTv.setTextColor(Color.parseColor("#ff554c"));
        mUsedTicketsView.setVisibility(View.VISIBLE);
        mTimeOutTicketsTv.setTextColor(Color.parseColor("#333333"));
        mTimeOutTicketsView.setVisibility(View.INVISIBLE);
        mPullRefreshUnUsedView.setVisibility(View.GONE);
        mPullRefreshUsedView.setVisibility(View.VISIBLE);
        mPullRefreshTimeOutView.setVisibility(View.GONE);
        myUsedTicketAdapter.notifyDataSetChanged();
    }

    /**
     * 展示过期的优惠券
     */
    private void showTimeOutTicket() {
        // Mirror again with the expired tab selected, ending by refreshing only the expired
        // adapter's display.
        mUnusedTicketsTv.setTextColor(Color.parseColor("#333333"));
        mUnUsedTicketsView.setVisibility(View.INVISIBLE);
        mUsedTicketsTv.setTextColor(Color.parseColor("#333333"));
        mUsedTicketsView.setVisibility(View.INVISIBLE);
        mTimeOutTicketsTv.setTextColor(Color.parseColor("#ff554c"));
        mTimeOutTicketsView.setVisibility(View.VISIBLE);
        mPullRefreshUnUsedView.setVisibility(View.GONE);
        mPullRefreshUsedView.setVisibility(View.GONE);
        mPullRefreshTimeOutView.setVisibility(View.VISIBLE);
        myTimeOutTicketAdapter.notifyDataSetChanged();
    }
}
