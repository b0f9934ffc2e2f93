/*
 * Hosts one flash-sale tab page that builds its list adapter once, on the first onPageShow, and
 * feeds it the time slot and index data stored earlier. setScense and setData only take effect if
 * called before that first show, because both fields are read only while mAdapter is null.
 * Pull-to-refresh has three outcomes: it stops at once when offline, asks the activity to reload
 * everything, or restarts this page's paging. Every show also reports the page index to the
 * activity.
 */
package com.mivaro.mobile.pinbuy.business.flashsale;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleIndexModel;
import com.mivaro.mobile.pinbuy.business.flashsale.model.FlashSaleScenseModel;
import com.mivaro.mobile.pinbuy.business.flashsale.view.FlashSaleIndexAdapter;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PullRefreshLoadListView3;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PullUpLoadListView;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

public class FlashSalePage extends LayoutPage {

    FlashSaleIndexActivity mActivity;
    FlashSaleIndexAdapter mAdapter;
    /**
     * Read only when the adapter is created, so a later setScense does not reach an existing
     * adapter.
     */
    private FlashSaleScenseModel mScense;
    private FlashSaleIndexModel mIndexModel;
    PullRefreshLoadListView3 mPullRefreshLoadView;

    public FlashSalePage(FlashSaleIndexActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pinbuy_flash_sale_page;
    }

    @Override
    public void onPageShow(int index) {
        // The view is looked up on every show, but the adapter stays bound to the first instance
        // it was given.
        mPullRefreshLoadView = (PullRefreshLoadListView3) findViewById(R.id
                .pinbuy_flash_sale);
        PullUpLoadListView contentView = mPullRefreshLoadView.getContentView();
        // Setup runs only once, so topMenuIndex keeps the index from the first show.
        if (mAdapter == null) {
            // 初始化
            mAdapter = new FlashSaleIndexAdapter(mActivity, mPullRefreshLoadView);
            mAdapter.topMenuIndex = index;
            // With no time slot set, the adapter keeps its own default window and isCurrent value.
            if (mScense != null) {
                mAdapter.setParams(mScense.startTimeMillis, mScense.endTimeMillis);
                mAdapter.isCurrent = mScense.isCurrent;
            }
            mPullRefreshLoadView.setOnRefreshListener(new IPullAction.OnRefreshListener<PullUpLoadListView>() {

                @Override
                public void onRefresh(PullUpLoadListView view) {

                    // When offline, completeRefresh ends the pull animation without sending any
                    // request.
                    if (!mActivity.isNetworkAvailable()) {
                        mPullRefreshLoadView.completeRefresh();
                    } else {
                        // A full reload at the activity level takes priority over reloading only
                        // this page.
                        if (mActivity.isNeedReloadAllData()) {
                            mActivity.reloadAllData();
                        } else {
                            //重置加载页码
                            mAdapter.resetLoadPage();
                            // The page counter is reset first, so loadPage fetches the first page
                            // again instead of the next one.
                            mAdapter.loadPage();
                        }

                    }
                }
            });
            // The data is given to the adapter before it is attached, so the first layout already
            // shows it; both branches attach the adapter.
            if (mIndexModel != null) {
                mAdapter.setData(mIndexModel);
                contentView.setAdapter(mAdapter);
            } else {
                contentView.setAdapter(mAdapter);
            }
        }
        // Runs on every show, not only the first.
        mActivity.setCurMenuIndex(index);
    }

    @Override
    public void onPageHide(int index) {

    }

    public void setScense(FlashSaleScenseModel scense) {
        mScense = scense;
    }

    public void setData(FlashSaleIndexModel model) {
        mIndexModel = model;
    }

    /**
     * Does nothing if the page was never shown, because the adapter is only created in onPageShow.
     */
    public void destroy() {
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    /**
     * Returns null until the page has been shown once.
     */
    public FlashSaleIndexAdapter getAdapter() {
        return mAdapter;
    }
}
