/*
 * Splits the daily product list into full pages and shows them in a ViewPager that loops endlessly
 * and auto-advances every five seconds through a handler. It also asks the presenter for product
 * info in batches of ten. Each result is added to a shared list and pushed to every sub page that
 * is still alive. setData must run before showRecommend, and showRecommend sets the pager that the
 * handler's ticks move. pauseDailyRCScrolling and startDailyRCScrolling only flip the flag the
 * handler reads on its next tick, and startDailyRCScrolling also queues a new tick.
 */
package com.mivaro.mobile.pinbuy.business.home.server;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.PinCombineModel;
import com.mivaro.mobile.pinbuy.business.home.mvp.presenter.ProdListInfoPresenter;
import com.mivaro.mobile.pinbuy.business.home.mvp.view.IProdListInfoView;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.util.FixedSpeedScroller;
import com.mivaro.mobile.pinbuy.business.home.view.HomeDailyTextIndicator;
import com.mivaro.mobile.pinbuy.business.home.view.PinBuyCountDownTimerViewByDaily;
import com.mivaro.mobile.pinbuy.business.home.view.PinHomeDailySubPageView;
import com.mivaro.service.ebuy.service.location.LocationService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页--每日精选工具
 */
public class HomeDailyUtils implements IProdListInfoView {
    private static final int MSG_UPDATE_IMAGE = 1;
    private static final long MSG_DELAY = 5 * 1000L;
    private int pageSize = 3;
    private List<HomeBean.EnrollsBean> enrollsBeanList = new ArrayList<>();
    private List<PinHomeDailySubPageView> subPageViews = new ArrayList<>();
    /**
     * Each entry is a subList view backed by enrollsBeanList, so it must be rebuilt whenever that
     * list changes structurally, as setData does right after refilling it.
     */
    private List<List<HomeBean.EnrollsBean>> subPageEnrollsList = new ArrayList<>();
    /**
     * Results pile up across responses and across batches; only clearData empties this list.
     */
    private List<PinCombineModel> mCombineModels = new ArrayList<>();
    private ViewPager mViewPager;
    /**
     * Read by the handler on each tick; true ends the auto-advance loop until
     * startDailyRCScrolling posts a new tick.
     */
    public boolean isNeedPause;
    private BaseActivity mActivity;
    private ProdListInfoPresenter mProdListInfoPresenter;
    private LocationService service;
    private PinBuyCountDownTimerViewByDaily countDownTimerView;// 倒计时

    public HomeDailyUtils(BaseActivity activity) {
        mActivity = activity;
        service = mActivity.getLocationService();
        mProdListInfoPresenter = new ProdListInfoPresenter(activity, this);
    }

    public void setCountdownTimeView(PinBuyCountDownTimerViewByDaily countDownTimerView) {
        this.countDownTimerView = countDownTimerView;
    }

    @Override
    public void onProdListInfoResult(PinCombineModel pinCombineModel) {
        // Null results are ignored; otherwise every live sub page gets the whole accumulated list,
        // not just the new model, and redraws.
        if (pinCombineModel != null) {
            mCombineModels.add(pinCombineModel);
            for (int j = 0; j < subPageViews.size(); j++) {
                subPageViews.get(j).setOtherInfos(mCombineModels);
                subPageViews.get(j).displayData();
            }
        }
    }

    public void clearHandler() {
        // Drops every queued tick, so auto-advance stops until a scroll goes idle or
        // startDailyRCScrolling runs.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Holds the outer instance only weakly, so delayed messages do not keep it alive; once it is
     * collected, queued ticks do nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<HomeDailyUtils> mActivity;

        public MyHandler(HomeDailyUtils activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != mActivity.get()) {
                switch (msg.what) {
                    case MSG_UPDATE_IMAGE:
                        // When paused, the queued tick is removed and none is re-posted, so the
                        // loop ends here.
                        if (mActivity.get().isNeedPause) {
                            removeMessages(MSG_UPDATE_IMAGE);
                        } else {
                            mActivity.get().setCurrentItem();
                            // Removing before re-posting keeps at most one tick queued, even
                            // though the idle listener and startDailyRCScrolling also post ticks.
                            removeMessages(MSG_UPDATE_IMAGE);
                            sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        }
                        break;
                }
            }
        }
    }

    private final Handler mHandler = new MyHandler(this);

    public void setData(List<HomeBean.EnrollsBean> data) {
        // Null data keeps the previous list, but the pages are still rebuilt from it.
        if (null != data) {
            enrollsBeanList.clear();
            enrollsBeanList.addAll(data);
        }
        // 一页显示4个
        subPageEnrollsList.clear();
        // Only full pages are kept. For a page size of 4, ten items give pages [0,4) and [4,8),
        // and [8,12) is skipped because 12 > 10.
        for (int index = 0; index < enrollsBeanList.size(); index += PinHomeDailySubPageView.PAGE_SIZE) {
            int lastIndex = index + PinHomeDailySubPageView.PAGE_SIZE;
            if (lastIndex <= enrollsBeanList.size()) { // 如果超过商品个数，那一页就不要了
                List<HomeBean.EnrollsBean> subList = enrollsBeanList.subList(index, lastIndex);
                subPageEnrollsList.add(subList);
            }
        }
    }

    private void setCurrentItem() {
        // No wrap-around is needed, because the count is Integer.MAX_VALUE whenever auto-advance
        // runs. Needs mViewPager, which is only set in showRecommend.
        int item = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(item);
    }

    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // With two or more pages the count is effectively endless, so swipes and ticks wrap
            // around. With zero or one page the real count is used and nothing loops.
            return subPageEnrollsList.size() > 1 ? Integer.MAX_VALUE : subPageEnrollsList.size();
        }

        // 当前所看的view显示出来
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps a virtual position to a real page: with 3 pages, position 1000001 gives 1000001
            // % 3 = 2.
            int index = position % subPageEnrollsList.size();
            PinHomeDailySubPageView subPageView = new PinHomeDailySubPageView(mActivity);
            subPageView.setData(subPageEnrollsList.get(index), index);
            subPageView.setOtherInfos(mCombineModels);
            subPageView.displayData();
            container.addView(subPageView);
            // Every page created is kept here so later product results reach it. Entries are
            // dropped in destroyItem and clearData.
            subPageViews.add(subPageView);
            return subPageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Keeps subPageViews limited to pages still attached, so later results are not pushed
            // to discarded views.
            subPageViews.remove(object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    };

    public void showRecommend(ViewPager viewPager, HomeDailyTextIndicator indicator) {
        mViewPager = viewPager;
        try {
            // Swaps ViewPager's private scroller through reflection for a FixedSpeedScroller with
            // a 500 ms duration, which sets the pace of page changes. If this fails, the error is
            // only logged and the default scroller stays.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            FixedSpeedScroller mScroller = new FixedSpeedScroller(mViewPager.getContext(), new AccelerateInterpolator());
            mField.set(mViewPager, mScroller);
            mScroller.setmDuration(500);
        } catch (Exception e) {
            SuningLog.e("pingou", e.getMessage());
        }

        // The adapter is attached once; later calls only notify it so it re-reads the new page
        // count.
        if (mViewPager.getAdapter() == null) {
            mViewPager.setAdapter(mPagerAdapter);
        }
        mPagerAdapter.notifyDataSetChanged();

        // Keeps up to three pages on each side alive, so they stay in subPageViews and receive
        // product results.
        mViewPager.setOffscreenPageLimit(3);
        int totalNum = 0;
        int count = enrollsBeanList.size();
        if(count!=0){
            // Ceiling division: 7 items with pageSize 3 give ceil(2.33) = 3.
            totalNum =  (int) Math.ceil(count * 1.0 / pageSize);
        }
        // The listener and auto-advance are set up only when looping is on, that is, with more
        // than one page.
        if (subPageEnrollsList.size() > 1) {
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        case ViewPager.SCROLL_STATE_IDLE:
                            // Once a swipe or move settles, a new tick is queued; dragging cancels
                            // queued ticks so the page does not jump under the user's finger.
                            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            mHandler.removeCallbacksAndMessages(null);
                            break;
                    }
                }

                @Override
                public void onPageSelected(int position) {
                }
            });

            // Starts deep inside the virtual range so the user can swipe backward, and on a
            // multiple of the page count so it maps to page 0. With 3 pages, 1000000 % 3 = 1, so
            // the start is 999999.
            int position = 1000000 - 1000000 % subPageEnrollsList.size();
            mViewPager.setCurrentItem(position);
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
        }

        // The indicator gets the real page count, not the adapter's virtual count.
        indicator.setViewPager(mViewPager, subPageEnrollsList.size());

        int limit = 10;
        // Batches of ten: 25 items give [0,10), [10,20) and [20,25). These cover all items,
        // including those left out of partial pages, and each response arrives in
        // onProdListInfoResult.
        for (int i = 0; i < enrollsBeanList.size(); i +=limit) {
            int end = i + limit > enrollsBeanList.size() ? enrollsBeanList.size() : i + limit;
            List<HomeBean.EnrollsBean> subList = enrollsBeanList.subList(i, end);// 0-10, 10-20
            SuningLog.e(this, "subList.size() = " + subList.size());
            mProdListInfoPresenter.requestProdListInfo(subList, service.getCityPDCode(), 1,null);
        }
    }

    public void pauseDailyRCScrolling() {
        // Only sets the flag; the next tick sees it and stops re-posting.
        isNeedPause = true;
    }

    public void startDailyRCScrolling() {
        isNeedPause = false;
        // Queues a fresh tick after the delay; any duplicate is removed when a tick is handled.
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
    }

    public void clearData() {
        if (enrollsBeanList != null) {
            enrollsBeanList.clear();
        }
        if (mCombineModels != null) {
            mCombineModels.clear();
        }
        // Each sub page is cleared before the list forgets it.
        for (int i = 0; i < subPageViews.size(); i++) {
            subPageViews.get(i).clear();
        }
        subPageViews.clear();
        subPageEnrollsList.clear();
        // 取消定时器
        if (countDownTimerView != null) {
            countDownTimerView.cancelTimer();
        }
        countDownTimerView = null;
    }

    public boolean hasSetData() {
        // True once setData has received a non-empty list, until clearData empties it.
        return enrollsBeanList != null && enrollsBeanList.size() > 0;
    }

}
