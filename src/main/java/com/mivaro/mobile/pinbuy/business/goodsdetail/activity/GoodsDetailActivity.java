/*
 * Hosts a two-page vertical pager for a goods detail screen. Page 0 is a vertical-video fragment
 * and page 1 is the goods detail fragment; both are created in initViewPager and held by the inner
 * adapter. Page selection and two event handlers pause and resume these fragments by hand,
 * tracking the visible page in currentItemPosition. A stack counts the dialogs opened while this
 * activity is the top task, so playback stays paused until every dialog is gone. Most public
 * methods forward to the detail fragment and do nothing while it is null.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.activity;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.mivaro.mobile.components.view.header.HeaderBuilder;
import com.mivaro.mobile.pinbuy.business.R;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.goodsdetail.adapter.BasePagerAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.DataGroupBasicBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.bean.VideoBean;
import com.mivaro.mobile.pinbuy.business.goodsdetail.department.QuickJoinGroupDialog;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.DialogStatusEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.event.VerticalVideoChangeEvent;
import com.mivaro.mobile.pinbuy.business.goodsdetail.fragment.PageGoodsDetailFragment;
import com.mivaro.mobile.pinbuy.business.goodsdetail.fragment.PageVideoVerticalFragment;
import com.mivaro.mobile.pinbuy.business.goodsdetail.view.CanNoScrollViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class GoodsDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, QuickJoinGroupDialog.OnQuickJoinGroupClickListener {
    /*
    Fragment 的key值定义key值，然后在判断Fragemnt来源
     */
    public static final String KEY_SECONDARY_PAGE_SOURCE = "key_goodsdetail_sencondary_page_source";

    CanNoScrollViewPager mViewPager;
    ViewPagerAdapter mViewPagerAdapter;
    PageGoodsDetailFragment pageGoodsDetailFragment;
    PageVideoVerticalFragment mPageVideoVertical;

    /**
     * Used only as a counter of open dialogs: each show event pushes and each hide event pops.
     * Only whether it is empty decides if video may play; the pushed values are never read.
     */
    private Stack<Integer> stack = new Stack<>();
    /**
     * Index of the page last reported by onPageSelected. It stays 0 until then, which matches the
     * pager's starting page.
     */
    private int currentItemPosition;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail_new, false);
        initViewPager();
        stack.clear();
    }

    @Override
    protected void onCreateHeader(HeaderBuilder builder) {
        super.onCreateHeader(builder);
        // Adds the detail fragment's header items only once initViewPager has created that
        // fragment; before that, only the base header is built.
        if (null != pageGoodsDetailFragment) {
            pageGoodsDetailFragment.onCreateHeader(builder);
        }
    }

    @Override
    public String getStatisticsTitle() {
        // Falls back to an empty title while the detail fragment is absent.
        return null != pageGoodsDetailFragment ? pageGoodsDetailFragment.getStatisticsTitle() : "";
    }

    /**
     * 上下滑动回调
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * ViewPager页面切换动作
     */
    @Override
    public void onPageSelected(int position) {
        // Index 0 is always the video fragment and index 1 the detail fragment, because
        // addFragment orders them that way. The newly visible page is resumed and the other is
        // paused.
        currentItemPosition = position;
        if (0 == position) {
            mPageVideoVertical.onResume();
            pageGoodsDetailFragment.onPause();
        } else if (1 == position) {
            mPageVideoVertical.onPause();
            pageGoodsDetailFragment.onResume();
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void showIndex(int position) {
        showIndex(position, true);
    }

    public void showIndex(int index, boolean anim) {
        // Moves only when the pager and adapter exist, the target differs from the current page,
        // and the target is below the page count. For example, with two pages index 2 is ignored.
        // A real move then reaches onPageSelected through the page listener.
        if (mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getCurrentItem() != index && index < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(index, anim);
        }
    }

    /**
     * Like the methods below, this forwards to the detail fragment and does nothing while it is
     * null.
     */
    public void gotoAllEbuyEVal() {
        if (null != pageGoodsDetailFragment) {
            pageGoodsDetailFragment.gotoAllEbuyEVal();
        }
    }

    public void showDialogBigPic(String title, List<String> imagelist) {
        if (null != pageGoodsDetailFragment) {
            pageGoodsDetailFragment.showDialogBigPic(title, imagelist);
        }
    }

    public void showClusterBigPic(List<String> imagelist) {
        if (null != pageGoodsDetailFragment) {
            pageGoodsDetailFragment.showClusterBigPic(imagelist);
        }
    }

    public void reloadPageForError6005() {
        if (null != pageGoodsDetailFragment) {
            pageGoodsDetailFragment.reloadPageForError6005();
        }
    }

    public void updateStatue(String productCode) {
        if (null != pageGoodsDetailFragment) {
            pageGoodsDetailFragment.updateStatue(productCode);
        }
    }

    /**
     * 初始化ViewPager
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void initViewPager() {
        mViewPager = (CanNoScrollViewPager) findViewById(R.id.view_pager);
        mViewPager.setScrollable(true);
        mViewPager.setOnPageChangeListener(this);
        // Uses the framework FragmentManager, matching the android.app.Fragment pages the adapter
        // holds.
        mViewPagerAdapter = new ViewPagerAdapter(getFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);

        mPageVideoVertical = new PageVideoVerticalFragment();
        pageGoodsDetailFragment = new PageGoodsDetailFragment();

        // The adapter puts the video fragment first whatever the add order, so page 0 is video and
        // page 1 is details.
        mViewPagerAdapter.addFragment(mPageVideoVertical);
        mViewPagerAdapter.addFragment(pageGoodsDetailFragment);
        mViewPagerAdapter.notifyDataSetChanged();

    }

    @Override
    public void onQuickJoinGroupClick(DataGroupBasicBean dataGroupBasic) {
        // Called by QuickJoinGroupDialog through the listener interface this activity implements;
        // the chosen group is handed to the detail fragment.
        if (null != pageGoodsDetailFragment) {
            pageGoodsDetailFragment.onQuickJoinGroupClick(dataGroupBasic);
        }
    }

    /**
     * 展示竖屏视频的事件类
     */
    public void onSuningEvent(VerticalVideoChangeEvent e) {
        // Without a vertical video, the pager jumps to the details page without animation and
        // swiping is locked, so the video page can't be reached.
        boolean isShowVerticalVideo = e.hasVerticalVideo;
        VideoBean mVideoBean = e.mVideoBean;
        if (!isShowVerticalVideo || mVideoBean == null) {
            showIndex(1, false);
            mViewPager.setScrollable(false);
        } else {
            //竖屏视频数据更新
            mViewPager.setScrollable(true);
            // On the video page the new video starts playing at once; on the details page only its
            // content is set.
            if (currentItemPosition == 0) {
                mPageVideoVertical.autoPlayVideo(mVideoBean);
            } else {
                mPageVideoVertical.setVideoContent(mVideoBean, false);
            }
        }
    }

    public int getCurrentItemPosition() {
        return currentItemPosition;
    }

    /**
     * 弹窗显示/隐藏的事件类
     */
    public void onSuningEvent(DialogStatusEvent e) {
        // Dialog events count only while this activity is the top task; events that arrive at
        // other times change nothing.
        if (isActivityTop()) {
            if (e.dialogIsShow) {
                stack.push(new Integer(1));
            } else {
                // A hide with no recorded show is ignored, so the count never goes below zero.
                if (!stack.empty()) {
                    stack.pop();
                }
            }
            // After the count is updated, the visible page plays only when no dialog remains open.
            // For example, two shows and then one hide leave one entry, so playback stays paused.
            if (currentItemPosition == 0) {
                if (stack.empty()) {
                    mPageVideoVertical.onResume();
                } else {
                    mPageVideoVertical.onPause();
                }
            } else {
                if (stack.empty()) {
                    // The details page resumes through ztVideoResume but pauses through onPause.
                    pageGoodsDetailFragment.ztVideoResume();
                } else {
                    pageGoodsDetailFragment.onPause();
                }
            }
        }

    }

    private boolean isActivityTop() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        // Reads only the most recent task and compares its top activity's class name with this
        // object's runtime class name. With no task info the name stays empty and the result is
        // false.
        List<ActivityManager.RunningTaskInfo> list = manager.getRunningTasks(1);
        String cmpNameTemp = "";
        if (null != list && !list.isEmpty()) {
            ComponentName cpn = list.get(0).topActivity;
            cmpNameTemp = cpn.getClassName();
        }
        return this.getClass().getName().equals(cmpNameTemp);
    }

    class ViewPagerAdapter extends BasePagerAdapter {

        /**
         * Holds the pages in display order; getItem and getCount read it directly.
         */
        private List<Fragment> mfragmentList = new ArrayList<Fragment>();

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            // A fragment already present is skipped. The video fragment is inserted at index 0 and
            // any other fragment is appended, so adding details and then video still yields video,
            // then details.
            if (!mfragmentList.contains(fragment)) {
                if (fragment instanceof PageVideoVerticalFragment) {
                    mfragmentList.add(0, fragment);
                } else {
                    mfragmentList.add(fragment);
                }
            }

        }

        @Override
        public Fragment getItem(int position) {
            return mfragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mfragmentList.size();
        }

    }


}
