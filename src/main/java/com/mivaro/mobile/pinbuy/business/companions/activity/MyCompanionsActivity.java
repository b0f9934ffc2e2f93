/*
 * Shows the user's companions in a pull-to-refresh list and leaves paging and loading to
 * MyCompanionsAdapter. The first page is requested only when the user is logged in. Otherwise
 * login runs first, and the screen closes if login does not succeed. Pull-down resets the
 * adapter's page and reloads, and pull-up asks the adapter for more. initView must run before any
 * load, because it creates the adapter and attaches both pull listeners.
 */
package com.mivaro.mobile.pinbuy.business.companions.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ListView;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.companions.adapter.MyCompanionsAdapter;
import com.mivaro.mobile.pinbuy.business.pinsearch.view.PinSearchListView;
import com.mivaro.service.ebuy.service.statistics.StatisticsData;
import com.mivaro.service.ebuy.service.user.LoginListener;
import com.mivaro.service.ebuy.utils.DimenUtils;

public class MyCompanionsActivity extends BaseActivity {

    /**
     * 我的拼友
     */
    private PinSearchListView mPullListView;
    private ListView mListView;
    private MyCompanionsAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_companion_friends_list, true);
        setHeaderTitle(R.string.pin_companions_list);
        setSatelliteMenuVisible(false);
        initView();
        if (isLogin()) {
            // Passes false here, while a pull-down refresh passes true after resetting the page.
            mAdapter.loadPageData(false);
        } else {
            gotoLogin(new LoginListener() {
                @Override
                public void onLoginResult(int result) {
                    // 1 表示登录成功
                    if (result == 1) {
                        mAdapter.loadPageData(false);
                    } else {
                        finish();
                    }
                }
            });
        }
    }

    private void initView() {
        mPullListView = (PinSearchListView) findViewById(R.id.lst_friends_list);
        mPullListView.setPullLoadEnabled(true);
        mPullListView.setOnRefreshListener(mOnRefreshListener);
        mPullListView.setOnLoadListener(mOnLoadListener);
        mListView = mPullListView.getContentView();
        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Rows are separated by a transparent 5 dp gap converted to pixels, so they look spaced
        // rather than divided by a line.
        mListView.setDividerHeight(DimenUtils.dip2px(this, 5));
        mListView.setFooterDividersEnabled(false);
        mListView.setVerticalScrollBarEnabled(false);
        // A colour-0 selector keeps tapped rows from showing the default highlight.
        mListView.setSelector(new ColorDrawable(0));
        mAdapter = new MyCompanionsAdapter(this, mPullListView);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 下拉刷新
     */
    private IPullAction.OnRefreshListener mOnRefreshListener = new IPullAction.OnRefreshListener() {
        public void onRefresh(Object arg0) {
            // With no network, the pull state is ended at once so the refresh indicator closes,
            // and no request is made.
            if (!isNetworkAvailable()) {
                mPullListView.onPullRefreshCompleted();
            } else {
                // The page counter must be reset before loading, so the refresh fetches the first
                // page again instead of the next one.
                mAdapter.resetLoadPage();
                mAdapter.loadPageData(true);
            }
        }

    };

    /**
     * 更多
     */
    private IPullAction.OnLoadListener mOnLoadListener = new IPullAction.OnLoadListener() {
        public void onLoad(Object arg0) {
           // Pull-up paging, including when to stop, is handled entirely by the adapter.
           mAdapter.loadMore();
        }

    };

    @Override
    public String getStatisticsTitle() {
        return super.getStatisticsTitle();
    }

    @Override
    public StatisticsData getPageStatisticsData() {
        // Extends the base page statistics with fixed layer 1, 3 and 4 labels from string
        // resources; the other layers keep their base values.
        StatisticsData data = super.getPageStatisticsData();
        data.setLayer1(getString(R.string.pin_statistic_layer1));
        data.setLayer3(getString(R.string.pin_statistic_layer3));
        data.setLayer4(getString(R.string.pin_statistics_my_companions));
        return data;
    }
}
