/*
 * Lists the user's flash-sale reservations in a pull-to-refresh list backed by
 * FlashSaleMineAdapter. initView builds the list and adapter. initData attaches the adapter only
 * once the user is logged in, either at once or after the login callback reports success.
 * Pull-to-refresh, the refresh menu item and the reservation-status broadcast each reset the
 * adapter and load a page again. onDestroy unregisters the receiver and cancels the adapter's
 * countdown.
 */
package com.mivaro.mobile.pinbuy.business.flashsale;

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
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.flashsale.util.FlashSaleUtil;
import com.mivaro.mobile.pinbuy.business.flashsale.view.FlashSaleMineAdapter;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PullRefreshLoadListView3;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PullUpLoadListView;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.LoginListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 秒购我的预约记录
 * 
 */
public class FlashSaleMineActivity extends BaseActivity {

    /**
     * Menu id for the refresh item built in menuToRefreshData.
     */
    private static final int MENU_REFRESH = 4;
    /**
     * 页面上的ListView
     */
    private PullUpLoadListView mPullUpLoadListView;
    
    /**
     * Created in initView before any login check, so it is non-null once onCreate has run.
     */
    FlashSaleMineAdapter mAdapter;
    
    PullRefreshLoadListView3 pullRefreshLoadListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pinbuy_flash_sale_mine, true);
        setHeaderTitle(R.string.pinbuy_flashsale_mine_title);
        initView();
        // When already logged in, the adapter is attached and the receiver registered right away.
        if(isLogin()){
            initData();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("flash_sale_need_reaccess_notice_status");
            LocalBroadcastManager.getInstance(this).registerReceiver(mReaccessStatusReceiver, intentFilter);
        }else{
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int resultCode) {
                    // 1 表示登录成功
                    if(resultCode == 1){
                        // Attaches the adapter only after the login callback reports success.
                        initData();
                        FlashSaleUtil.sendBroadCaseOfStatus(FlashSaleMineActivity.this);

                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("flash_sale_need_reaccess_notice_status");
                        LocalBroadcastManager.getInstance(FlashSaleMineActivity.this).registerReceiver(mReaccessStatusReceiver, intentFilter);

                    }else{
                        // Registering on failure too means onDestroy's unregister has a
                        // registration to remove once this callback has run.
                        IntentFilter intentFilter = new IntentFilter();
                        intentFilter.addAction("flash_sale_need_reaccess_notice_status");
                        LocalBroadcastManager.getInstance(FlashSaleMineActivity.this).registerReceiver(mReaccessStatusReceiver, intentFilter);
                        finish();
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
          StatisticsData data = super.getPageStatisticsData();
         data.setLayer1(getString(R.string.pin_statistic_layer1));
         data.setLayer3(getString(R.string.pin_statistic_layer3));
         data.setLayer4(getString(R.string.pinbuy_flashsale_menu_notice));
         
         return data;
    }

    private void initView() {
        pullRefreshLoadListView = (PullRefreshLoadListView3) findViewById(R.id.pinbuy_flash_sale);
        mPullUpLoadListView = pullRefreshLoadListView.getContentView();
        pullRefreshLoadListView.setOnRefreshListener(new IPullAction.OnRefreshListener<PullUpLoadListView>() {
            @Override
            public void onRefresh(PullUpLoadListView view) {
                // Without a network, the refresh indicator is stopped and no page is requested.
                if (!isNetworkAvailable()) {
                    pullRefreshLoadListView.completeRefresh();
                }else {
                    // Same reset-then-loadPage order as reloadData.
                    mAdapter.reset();
                    mAdapter.loadPage();
                }
            }
        });
        // The adapter is created after the listener is set, but the listener reads mAdapter only
        // when a refresh fires.
        mAdapter = new FlashSaleMineAdapter(this,pullRefreshLoadListView);
    }
    
    final void initData() {
        // Attaching the adapter is the only work done here; loading is left to the adapter.
        mPullUpLoadListView.setAdapter(mAdapter);
    }
    
    @Override
    protected List<SatelliteMenuActor> getSatelliteMenuActorList() {
        List<SatelliteMenuActor> menuActorList = new ArrayList<SatelliteMenuActor>();
        // 消息
        menuActorList.add(menuToMessageCenter());
        // 苏宁首页
        menuActorList.add(menuToEbuyHome());
        // Refresh takes the place of the pin home entry used on the index screen.
        menuActorList.add(menuToRefreshData());
        // 反馈
        menuActorList.add(menuToFeedback());
        return menuActorList;
    }
    
    /**
     * 刷新数据
     */
    private final SatelliteMenuActor menuToRefreshData() {
        return new SatelliteMenuActor(MENU_REFRESH, 
                R.string.act_webview_menu_refresh,
                R.mipmap.ic_refresh, 
                new SatelliteMenuActor.MenuClickListener() {
                    @Override
                    public void onMenuClick(MenuItem menuItem) {
                        reloadData();
                    }
                });
    }

    public void reloadData() {
        // Shared by the refresh menu item and the broadcast receiver, and shows the loading view
        // before reloading.
        showLoadingView();
        mAdapter.reset();
        mAdapter.loadPage();
    }

    BroadcastReceiver mReaccessStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            SuningLog.e("---receiverTest---","into mine receiver");
            String action = intent.getAction();
            SuningLog.e("---receiverTest---","into mine action = " + action);

            if ("flash_sale_need_reaccess_notice_status".equals(action)) {
                SuningLog.e("---receiverTest---","mine prepare request");
                // The null check guards the reload, since mAdapter is a package-visible field.
                if(null != mAdapter){
                    reloadData();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The receiver is unregistered first, then the adapter's countdown is cancelled.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReaccessStatusReceiver);
        if(null != mAdapter){
            mAdapter.cancelCountDownTime();
        }
        super.onDestroy();
    }
}
