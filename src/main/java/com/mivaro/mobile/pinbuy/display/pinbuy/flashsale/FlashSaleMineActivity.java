/*
 * Shows the signed-in user's flash-sale reminder list in a pull-to-refresh list whose adapter
 * loads pages and runs a countdown. onCreate builds the view and adapter first, then attaches the
 * adapter once a login is confirmed, either at once or from the login callback. Reloads come from
 * three paths: pull-down, the refresh menu entry and a local broadcast; each one resets the
 * adapter and loads a page again. The broadcast receiver is registered once the login outcome is
 * known and is unregistered in onDestroy, where the adapter's countdown is also cancelled.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.mivaro.mobile.components.view.header.MenuItem;
import com.mivaro.mobile.components.view.header.SatelliteMenuActor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.view.FlashSaleMineAdapter;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PullRefreshLoadListView3;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PullUpLoadListView;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 抢购主页--我的提醒  页面
 *
 */
public class FlashSaleMineActivity extends BaseActivity {

    /**
     * Outer pull-to-refresh wrapper; its content view is the list that receives the adapter.
     */
    PullRefreshLoadListView3 pullRefreshLoadListView;
    private PullUpLoadListView mPullUpLoadListView;
    /**
     * Menu id passed to the refresh entry built in menuToRefreshData.
     */
    private static final int MENU_REFRESH = 4;
    FlashSaleMineAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinbuy_flash_sale_mine, true);
        setHeaderTitle(R.string.pinbuy_flashsale_mine_title);
        // Must run before initData and before any reload path, because it creates mAdapter and
        // resolves mPullUpLoadListView.
        initView();
        if (isLogin()) {
            initData();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("flash_sale_need_reaccess_notice_status");
            LocalBroadcastManager.getInstance(this).registerReceiver(mReaccessStatusReceiver, intentFilter);
        } else {
            gotoLogin(new LoginListener() {

                @Override
                public void onLoginResult(int result) {
                    // 1 means the login succeeded
                    if (result == LoginListener.SUCCESS) {
                        initData();
                        FlashSaleUtil.sendBroadCaseOfStatus(FlashSaleMineActivity.this);
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("flash_sale_need_reaccess_notice_status");
                        LocalBroadcastManager.getInstance(FlashSaleMineActivity.this).registerReceiver(mReaccessStatusReceiver, intentFilter);
                    } else {
                        // On a failed or cancelled login the receiver is still registered before
                        // finishing, so the unregister call in onDestroy has a registration to
                        // match.
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("flash_sale_need_reaccess_notice_status");
                        LocalBroadcastManager.getInstance(FlashSaleMineActivity.this).registerReceiver(mReaccessStatusReceiver, intentFilter);
                        FlashSaleMineActivity.this.finish();
                    }
                }
            });
        }

    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.statistics_flashsale_my_notice);
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData statisticsData = super.getPageStatisticsData();
        statisticsData.setLayer1(getString(R.string.pin_statistic_layer1));
        statisticsData.setLayer3(getString(R.string.pin_statistic_layer3));
        statisticsData.setLayer4(getString(R.string.pinbuy_flashsale_menu_notice));
        return statisticsData;
    }

    private void initView() {
        pullRefreshLoadListView = (PullRefreshLoadListView3) this.findViewById(R.id.pinbuy_flash_sale);
        mPullUpLoadListView = pullRefreshLoadListView.getContentView();
        pullRefreshLoadListView.setOnRefreshListener(new IPullAction.OnRefreshListener<PullUpLoadListView>() {
            @Override
            public void onRefresh(PullUpLoadListView refreshView) {
                // With no network the pull indicator is simply stopped and the adapter keeps its
                // current rows.
                if (!isNetworkAvailable()) {
                    pullRefreshLoadListView.completeRefresh();
                } else {
                    // Every reload path in this class calls reset before loadPage.
                    mAdapter.reset();
                    mAdapter.loadPage();
                }
            }
        });
        // Created whether or not the user is logged in; it is attached to the list only in
        // initData.
        mAdapter = new FlashSaleMineAdapter(this, pullRefreshLoadListView);
    }

    /**
     * Attaching the adapter is the only setup step that waits for a confirmed login.
     */
    final void initData() {
        mPullUpLoadListView.setAdapter(mAdapter);
    }

    @Override
    protected List<SatelliteMenuActor> getSatelliteMenuActorList() {
        // Four entries in fixed order; the refresh entry is third.
        List<SatelliteMenuActor> actors = new ArrayList<SatelliteMenuActor>();
        actors.add(menuToMessageCenter());
        actors.add(menuToEbuyHome());
        actors.add(menuToRefreshData());
        actors.add(menuToFeedback());
        return actors;
    }

    private final SatelliteMenuActor menuToRefreshData() {
        SatelliteMenuActor item = new SatelliteMenuActor(MENU_REFRESH,
                R.string.act_webview_menu_refresh, R.mipmap.ic_refresh,
                new SatelliteMenuActor.MenuClickListener() {

                    @Override
                    public void onMenuClick(MenuItem item) {
                        reloadData();
                    }
                });
        return item;

    }

    /**
     * Shared by the menu entry and the broadcast receiver. Unlike pull-down it shows the loading
     * view and does not check the network first.
     */
    public void reloadData() {
        showLoadingView();
        mAdapter.reset();
        mAdapter.loadPage();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReaccessStatusReceiver);
        // The null check guards the case where the adapter was never created, for example if
        // initView failed.
        if (mAdapter != null) {
            // Stops the adapter's countdown so it does not keep running after the screen is gone.
            mAdapter.cancelCountDownTime();
        }
        super.onDestroy();
    }


    BroadcastReceiver mReaccessStatusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            SuningLog.e("---receiverTest---", "into mine receiver");
            String action = intent.getAction();
            SuningLog.e("---receiverTest---", "into mine action = " + action);
            // The filter only carries this action, so the check also keeps other intents from
            // triggering a reload.
            if ("flash_sale_need_reaccess_notice_status".equals(action)) {
                SuningLog.e("---receiverTest---", "mine prepare request");
                // Reloads only when an adapter exists; otherwise the broadcast is ignored.
                if (mAdapter != null) {
                    reloadData();
                }
            }

        }
    };
}
