/*
 * Runs a banner carousel of ad images on a ViewPager that advances by itself and loops without end
 * when there is more than one ad. setData slows page transitions through reflection and builds an
 * adapter that maps each page position onto the ad list by modulo. It then starts the pager near
 * position 1000000 and posts a delayed tick. The static handler holds this object weakly, moves
 * one page per tick and reschedules itself every five seconds. Dragging clears pending ticks and
 * going idle posts a new one; clearHandler stops the cycle, and clicks and page selections report
 * statistics.
 */
package com.mivaro.mobile.pinbuy.business.home.server;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;

import com.mivaro.mobile.commonview.shape.RoundImageView;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.util.FixedSpeedScroller;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.CircleIndicator;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.business.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

public class BannerServe {

    private ViewPager mViewPager;
    private PagerAdapter mPageAdapter;
    private CircleIndicator indicator;
    private int currentIndex;
    private List<HomeBean.AdsBean> ads;
    private BaseActivity mActivity;
    private static final int MSG_UPDATE_IMAGE = 1;
    /**
     * Five seconds, in milliseconds, between automatic page advances.
     */
    private static final long MSG_DELAY = 5 * 1000;
    private HomeListItem group_banner;
    private static final String BANNER_GO = "0x08";
    /**
     * Created with the no-argument Handler constructor, so ticks run on the looper of the thread
     * that constructs this object.
     */
    private final Handler mHandler = new MyHandler(this);
    /**
     * When true, an ad with a non-empty pid shows its cmp image and opens its cmp target instead
     * of the plain image and target.
     */
    private boolean ifOutAds = false;
    private boolean isFromHome = false;

    public BannerServe(BaseActivity activity, ViewPager viewPager, CircleIndicator indicator, boolean ifOutAds) {
        this.mActivity = activity;
        this.mViewPager = viewPager;
        this.indicator = indicator;
        this.ifOutAds = ifOutAds;
    }


    /**
     * Always moves forward one page. With the looping count of Integer.MAX_VALUE, the modulo in
     * the adapter turns this into a wrap back to the first ad.
     */
    private void setCurrentItem() {
        currentIndex = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(currentIndex);
    }

    /**
     * Static and weakly referencing, so queued delayed messages do not keep the serve reachable;
     * once it is collected, ticks are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<BannerServe> mActivity;

        public MyHandler(BannerServe activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mActivity.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_UPDATE_IMAGE:
                    BannerServe homeTopServe = mActivity.get();
                    homeTopServe.setCurrentItem();
                    // Removing before resending leaves at most one tick queued, including any
                    // extra tick posted by the idle listener.
                    removeMessages(MSG_UPDATE_IMAGE);
                    sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                    break;
            }
        }
    }

    /**
     * Ticks reschedule themselves, so they keep coming until this removes every pending message.
     */
    public void clearHandler() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setData(HomeListItem listItem, ViewPager viewPager) {
        this.mViewPager = viewPager;
        // A pager that already has an adapter is left as it is, so binding again adds no second
        // listener or tick chain.
        if (this.mViewPager.getAdapter() != null) {
            return;
        }
        group_banner = listItem;
        ads = listItem.getList();
        // Replaces ViewPager's private scroller so each page change takes 500 ms. If reflection
        // fails, the default scroller stays and only a log line is written.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(mViewPager.getContext(),
                    new AccelerateInterpolator());
            mScroller.set(mViewPager, scroller);
            //滑动速度
            scroller.setmDuration(500);
        } catch (Exception e) {
            Log.e("pingou", "mScroller fail");
        }

        // Keeps three pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(3);
        mPageAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                // One ad gives a count of 1 and no looping. An empty list gives 0, so
                // instantiateItem and its modulo are never reached.
                return ads.size() > 1 ? Integer.MAX_VALUE : ads.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mActivity.getLayoutInflater().inflate(R.layout.pin_home_item_banner_item, null);
                RoundImageView imageView = (RoundImageView) view.findViewById(R.id.img_pin_home_banner_item);
                // Maps the virtual position to an ad, e.g. with 3 ads, position 1000001 becomes ad
                // 2.
                final int readPosition = position % ads.size();
                String moreImg = "";
                if ((!TextUtils.isEmpty(ads.get(readPosition).getPid())) && ifOutAds) {
                    moreImg = UrlUtil.getImageUrl(ads.get(readPosition).getCmpImgUrl());
                } else {
                    moreImg = UrlUtil.getImageUrl(ads.get(readPosition).getImgUrl());
                }
                Meteor.with(mActivity).loadImage(moreImg, imageView, R.mipmap.default_node_bg);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SuningLog.e("首页banner点击的索引" + readPosition);
                        // The click id is the ad index plus 160201, e.g. index 2 sends "160203".
                        StatisticsTools.setClickEvent(Integer.toString(readPosition + 160201));
                        PinStatisticsUtil.setSPMClickForNormal("16", "02", Integer
                                .toString(readPosition + 160201));

                        String moreImg = "";
                        if ((!TextUtils.isEmpty(ads.get(readPosition).getPid())) && ifOutAds) {
                            moreImg = UrlUtil.getImageUrl(ads.get(readPosition).getCmpTargetUrl());
                        } else {
                            moreImg = UrlUtil.getImageUrl(ads.get(readPosition).getTargetUrl());
                        }
                        // The aps click URL is reported only when it is non-null and non-empty,
                        // before the page opens.
                        if (ads.get(readPosition).getApsClickUrl() != null
                                && !TextUtils.isEmpty(ads.get(readPosition).getApsClickUrl())) {
                            GoodsDetailUtils.getInstance().requestForApsClickUrl(mActivity, ads.get(readPosition)
                                    .getApsClickUrl(), 1000);
                        }
                        // Opens the chosen target URL, which is passed through UrlUtil.getImageUrl
                        // first.
                        ShowSysMgr.toWebWithJudegePageRouter(mActivity, moreImg);
                    }
                });
                container.addView(view);
                return view;
            }
        };
        mViewPager.setAdapter(mPageAdapter);
        // With a single ad there is no page listener, no exposure reporting and no auto-advance.
        if (ads.size() > 1) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Exposure is reported only while the stored "pageindex" preference is 0,
                    // which is also the default when the preference is absent.
                    if (SuningSP.getInstance().getPreferencesVal("pageindex", 0) == 0) {
                        PinStatisticsUtil.snpmExposure("16", "02", Integer.toString
                                (160201 +
                                        (position % ads.size())), "", "", "");
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        // When idle, auto-advance resumes. When dragging, every pending tick is
                        // cleared. Settling changes nothing.
                        case ViewPager.SCROLL_STATE_IDLE:
                            // A tick duplicated here is removed when the next tick is handled.
                            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                            break;
                        case ViewPager.SCROLL_STATE_DRAGGING:
                            mHandler.removeCallbacksAndMessages(null);
                            break;
                    }
                }
            });
            // start far from zero so the banner can scroll both ways
            int middlePos = 1000000 - 1000000 % ads.size();
            // The start is rounded down to a multiple of the ad count, so the carousel opens on ad
            // 0, e.g. with 3 ads, 1000000 minus 1 gives 999999.
            mViewPager.setCurrentItem(middlePos);
            mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
        }
        // The indicator gets the real ad count, not the virtual page count.
        indicator.setViewPager(mViewPager, ads.size());
    }



}
