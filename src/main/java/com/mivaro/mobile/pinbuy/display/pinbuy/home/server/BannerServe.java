/*
 * Builds a home-page ad carousel on a ViewPager and drives its auto-advance. setData, which acts
 * only on its first call, installs a slower scroller by reflection, an adapter that maps a very
 * large page range onto the ad list, a scale transformer and the dot indicator. With more than one
 * ad, a Handler message re-posted every five seconds steps to the next page, and a scroll-state
 * listener pauses this while the user drags and resumes it when scrolling settles.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.server;

import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.home.utils.SuningFunctionUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.activity.ScaleInTransformer;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.home.bean.HomeListItem;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.util.FixedSpeedScroller;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.CircleIndicator;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.UrlUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.List;

/**
 *  首页广告组件
 */
public class BannerServe {
    private static final String BANNER_GO = "0x08";
    private PagerAdapter mPageAdapter;
    private ViewPager mViewPager;
    private HomeListItem group_banner;
    List<HomeBean.AdsBean> ads;
    SuningBaseActivity mActivity;
    private CircleIndicator indicator;
    private static final int MSG_UPDATE_IMAGE = 1;
    /**
     * Delay in milliseconds between automatic page advances, and also the pause after a swipe
     * settles before auto-advance resumes.
     */
    private static final long MSG_DELAY = 5000;
    private boolean isFromHome = false;
    final Handler mHandler = new MyHandler(this);

    public BannerServe(SuningBaseActivity activity, ViewPager viewPager, CircleIndicator Indicator) {
        this.mActivity = activity;
        this.mViewPager = viewPager;
        this.indicator = Indicator;
    }

    /**
     * Moves one page forward; the adapter's modulo mapping makes the huge index wrap back to the
     * first ad, so no bounds check is needed.
     */
    private void setCurrentItem() {
        int i = mViewPager.getCurrentItem() + 1;
        mViewPager.setCurrentItem(i);
    }

    /**
     * Drops every pending message, so auto-advance stops until a scroll reaching idle posts a new
     * one.
     */
    public void clearHandler() {
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Only the first call takes effect; later calls are ignored because the adapter is already
     * set, so new data never replaces the first list.
     */
    public void setData(HomeListItem data) {
        if (mPageAdapter == null) {
            group_banner = data;
            ads = data.getList();
            try {
                Field mField;
                // Swaps ViewPager's private scroller for one with a fixed 500 ms duration; if
                // reflection fails, the error is logged and the default scroll speed stays.
                mField = ViewPager.class.getDeclaredField("mScroller");
                mField.setAccessible(true);//mScroller是私有的，所以要设置下
                final FixedSpeedScroller mScroller = new FixedSpeedScroller(mViewPager.getContext(), new AccelerateInterpolator());
                mField.set(mViewPager, mScroller);//用我们的mscroller，替换系统的
                mScroller.setmDuration(500);//动画速度500ms
            } catch (Exception e) {
                Log.e("pingou", "mScroller fail");
            }

            mViewPager.setOffscreenPageLimit(3);
            mPageAdapter = new PagerAdapter() {
                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    View convertView = mActivity.getLayoutInflater().inflate(R.layout.pin_home_item_banner_item, null);
                    final ImageView v = (ImageView) convertView.findViewById(R.id.img_pin_home_banner_item);
                    SuningFunctionUtils.init720pDimens(mActivity, v,664 , 260);
                    // Maps the virtual page to a real ad, e.g. position 1000001 with 3 ads gives
                    // index 2. This cannot divide by zero, because an empty list gives a count of
                    // 0 and no pages are created.
                    final int readPosition = position % ads.size();
                    String pic = UrlUtil.getImageUrl(ads.get(readPosition).getImgUrl());
                    Meteor.with(mActivity).loadImage(pic, v, R.mipmap.default_daily_bg);
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                // The event id is offset by the ad index, so the ad at index 2
                                // reports "160203".
                                StatisticsTools.setClickEvent(Integer.toString(160201 + readPosition));
                                PinStatisticsUtil.setSPMClickForNormal("16", "02", Integer.toString(160201 + readPosition));
                                String url = ads.get(readPosition).getTargetUrl();
                                ShowSysMgr.toWebWithJudegePageRouter(mActivity, url);
                        }
                    });
                    container.addView(convertView);
                    return convertView;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }

                @Override
                public int getCount() {
                    // More than one ad makes the pager effectively endless for looping, while a
                    // single ad gives one fixed page and an empty list gives none.
                    return ads.size() > 1 ? Integer.MAX_VALUE : ads.size();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }
            };
            mViewPager.setAdapter(mPageAdapter);

            // Looping and auto-advance are set up only for two or more ads.
            if (ads.size() > 1) {
                mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Settling to idle schedules the next advance and a drag cancels all
                        // pending ones, so the carousel never jumps while the user holds it.
                        switch (state) {
                            case ViewPager.SCROLL_STATE_IDLE:
                                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                                break;
                            case ViewPager.SCROLL_STATE_DRAGGING:
                                mHandler.removeCallbacksAndMessages(null);
                                break;
                        }
                    }
                });
                // Starts deep in the range at a multiple of the ad count so the first ad shows and
                // the user can swipe backwards, e.g. 3 ads gives 1000000 - 1 = 999999, whose
                // remainder is 0.
                int pos = 1000000 - 1000000 % ads.size();
                mViewPager.setCurrentItem(pos);
                mHandler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
            }
			mViewPager.setPageTransformer(true, new ScaleInTransformer());
			// The indicator gets the real ad count, not the virtual page count.
			indicator.setViewPager(mViewPager, ads.size());
        }
    }
    /**
     * Holds BannerServe only weakly, so queued delayed messages do not keep it reachable.
     */
    private static class MyHandler extends Handler {

        private final WeakReference<BannerServe> mActivity;

        public MyHandler(BannerServe activity) {
            mActivity = new WeakReference<BannerServe>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once BannerServe has been collected, the message is ignored and the loop ends.
            if (mActivity.get() != null) {
                switch (msg.what) {
                    case MSG_UPDATE_IMAGE:
                        mActivity.get().setCurrentItem();
                        // Clears any extra pending advance, such as one queued when the scroll
                        // settled, before posting a single next one.
                        removeMessages(MSG_UPDATE_IMAGE);
                        sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
                        break;
                }
            }
        }
    }

}
