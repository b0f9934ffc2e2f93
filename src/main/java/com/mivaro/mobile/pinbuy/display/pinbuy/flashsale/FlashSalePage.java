/*
 * A single tab page of FlashSaleIndexActivity that lists one flash-sale session through a
 * FlashSaleIndexAdapter. The session window from setScense and any preloaded index data from
 * setData must be stored before the page is first shown, because onPageShow builds the adapter
 * only once and copies them in at that moment. Pull-down refresh either ends at once when offline,
 * hands a full reload to the activity when it asks for one, or restarts paging in this adapter.
 * Each time the page is shown it reports its menu index back to the activity, and destroy releases
 * the adapter.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.flashsale;

import com.mivaro.mobile.commonview.pading.IPullAction;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleIndexModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleScenseModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.view.FlashSaleIndexAdapter;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PullRefreshLoadListView3;
import com.mivaro.mobile.pinbuy.business.flashsale.view.PullUpLoadListView;
import com.mivaro.service.ebuy.view.tabswitcher.page.LayoutPage;

public class FlashSalePage extends LayoutPage {

    FlashSaleIndexAdapter mAdapter;
    PullRefreshLoadListView3 mPullRefreshLoadView;
    FlashSaleIndexActivity mActivity;

    /**
     * Both stored fields are read only while the adapter is being created; values set afterwards
     * are not passed on.
     */
    private FlashSaleScenseModel mScense;
    private FlashSaleIndexModel mIndexModel;

    public FlashSalePage(FlashSaleIndexActivity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pinbuy_flash_sale_page;
    }


    @Override
    public void onPageShow(int menuIndex) {
        // The view is looked up again on each show, but the listener and adapter below are
        // attached only on the first one.
        mPullRefreshLoadView = (PullRefreshLoadListView3) this.findViewById(R.id.pinbuy_flash_sale);
        PullUpLoadListView contentView = mPullRefreshLoadView.getContentView();
        if (mAdapter == null) {
            mAdapter = new FlashSaleIndexAdapter(mActivity, mPullRefreshLoadView);
            // The menu index is fixed on the adapter when it is created; later shows only pass the
            // new index to the activity.
            mAdapter.topMenuIndex = menuIndex;
            // With no session set, the adapter is created without time bounds or a current-session
            // flag.
            if (mScense != null) {
                mAdapter.setParams(mScense.startTimeMillis, mScense.endTimeMillis);
                mAdapter.isCurrent = mScense.isCurrent;
            }
            mPullRefreshLoadView.setOnRefreshListener(new IPullAction.OnRefreshListener<PullUpLoadListView>() {
                @Override
                public void onRefresh(PullUpLoadListView refreshView) {

                    if (!mActivity.isNetworkAvailable()) {
                        mPullRefreshLoadView.completeRefresh();
                    } else if (mActivity.isNeedReloadAllData()) {
                        mActivity.reloadAllData();
                    } else {
                        mAdapter.resetLoadPage();
                        mAdapter.loadPage();
                    }

                }
            });
            // Preloaded index data is handed to the adapter before it is attached, so the first
            // layout can use it; either way the adapter ends up on the list.
            if (mIndexModel != null) {
                mAdapter.setData(mIndexModel);
                contentView.setAdapter(mAdapter);
            } else {
                contentView.setAdapter(mAdapter);
            }
        }
        mActivity.setCurMenuIndex(menuIndex);
    }

    @Override
    public void onPageHide(int menuIndex) {

    }

    public void setScense(FlashSaleScenseModel scense) {
        mScense = scense;
    }

    public void setData(FlashSaleIndexModel indexModel) {
        mIndexModel = indexModel;
    }

    /**
     * Safe to call before the page was ever shown, since the adapter then does not exist yet.
     */
    public void destroy() {
        if (mAdapter != null) {
            mAdapter.destroy();
        }
    }

    public FlashSaleIndexAdapter getAdapter() {
        return mAdapter;
    }
}
