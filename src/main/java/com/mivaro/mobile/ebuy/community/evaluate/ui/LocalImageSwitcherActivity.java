/*
 * Shows a full-screen, swipeable viewer for the image URLs passed in the launching intent, with a
 * scrollable row of dot indicators kept in step with the current page. onCreate reads the screen
 * size, inflates the layout, binds views in initViews, then wires the pager, indicator row and
 * gesture view in readIntentData, which needs those views already bound. A page change goes
 * through PageChangeListener to selectPage, which moves the indicator selection and scrolls the
 * row to centre it. A tapped indicator moves the pager, which again fires selectPage. Swiping an
 * unzoomed photo fades the black background and can dismiss the viewer, as can tapping the photo
 * or pressing back.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.DotIndicatorAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ImgeSwitchLayout;
import com.mivaro.mobile.ebuy.community.evaluate.reviewnew.uinew.CommodityGestureView;
import com.mivaro.mobile.ebuy.community.evaluate.util.EvaluateUtils;
import com.mivaro.mobile.ebuy.snsdk.database.SuningSP;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.options.LoadOptions;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class LocalImageSwitcherActivity extends SuningBaseActivity implements View.OnClickListener {
    private RelativeLayout blackBackground;
    private HorizontalScrollView smallImageScroll;
    private ViewPager viewPager;
    private CommodityGestureView gestureView;
    private ImgeSwitchLayout imageSwitchLayout;
    private DotIndicatorAdapter adapter;
    private RelativeLayout guideLayout;

    /**
     * Used only to post the indicator scroll so it runs after the indicator row has been laid out
     * again.
     */
    private final Handler handler = new Handler();

    /**
     * Screen size in pixels, read before the layout is set and used as the target decode size for
     * non-numeric image URLs.
     */
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * The page count and indicator count both come from the "pictureNum" extra, not from urlList's
     * size, so urlList must hold at least this many entries or createItemView fails on get.
     */
    private int pictureCount = 0;
    private ArrayList<String> urlList;

    private void initViews() {
        guideLayout = (RelativeLayout) findViewById(R.id.rl_switcher_guide);
        guideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideLayout.setVisibility(View.GONE);
            }
        });
        // The flag defaults to true and is set to false on the first showing, so the guide overlay
        // appears only the first time; tapping it hides it.
        boolean isFirst = SuningSP.getInstance().getPreferencesVal("evaswitcherfirst", true);
        if (isFirst) {
            SuningSP.getInstance().putPreferencesVal("evaswitcherfirst", false);
            guideLayout.setVisibility(View.VISIBLE);
        }

        gestureView = (CommodityGestureView) findViewById(R.id.mnGestureView);
        blackBackground = (RelativeLayout) findViewById(R.id.rl_black_bg);
        smallImageScroll = (HorizontalScrollView) findViewById(R.id.goods_img_small);
        imageSwitchLayout = (ImgeSwitchLayout) findViewById(R.id.goods_detail_image_switcher);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void selectPage(final int position) {

        // Positions at or beyond pictureCount have no indicator and are ignored.
        if (position < pictureCount) {

            adapter.setSelectedIndex(position);
            // The adapter is applied again after the selection changes so the indicator row is
            // rebuilt with the new selected index.
            imageSwitchLayout.setAdapter(adapter);
            // Posted so the child's width and left edge are measured before scrolling. Example:
            // screen width 1080, dot width 60, dot left 900 gives offset (1080-60)/2 = 510 and
            // scroll x 390, which centres that dot.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    View selectedView = imageSwitchLayout.getChildAt(position);
                    int scrollOffset = (getScreenWidth() - selectedView.getWidth()) / 2;
                    int scollX = selectedView.getLeft() - scrollOffset;
                    smallImageScroll.smoothScrollTo(scollX, 0);
                }
            });


        }
    }

    /**
     * True only when every character is a digit: "123" matches, "12a" and "" do not.
     */
    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]+");
        return pattern.matcher(str).matches();
    }

    private void readScreenSize() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    private void readIntentData() {
        Intent intent = getIntent();
        pictureCount = intent.getIntExtra("pictureNum", 0);
        int position = intent.getIntExtra("picPosition", 0);
        urlList = intent.getStringArrayListExtra("urlList");
        final SamplePagerAdapter pagerAdapter = new SamplePagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PageChangeListener());
        // The indicator adapter is sized by pictureCount, so dots and pages have the same count.
        adapter = new DotIndicatorAdapter(this, pictureCount);
        imageSwitchLayout.setAdapter(adapter);
        imageSwitchLayout.setOnItemClickListener(this);
        viewPager.setCurrentItem(position);
        // The initial indicator is set directly rather than through the page change listener.
        adapter.setSelectedIndex(position);
        gestureView.setOnGestureListener(new CommodityGestureView.CanSwipeListener() {
            @Override
            public boolean canSwipe() {
                // Relies on setPrimaryItem having already stored the current page view. Swiping is
                // allowed only at scale 1.0, so a zoomed photo is panned instead of dismissed.
                View view = pagerAdapter.getCurrentView();
                PhotoView imageView = (PhotoView) view.findViewById(R.id.imageView);
                return imageView.getScale() == 1.0f;
            }
        });
        gestureView.setOnSwipeListener(new CommodityGestureView.SwipeListener() {
            @Override
            public void onSwipeExit() {
                closePreview();
            }

            @Override
            public void onSwiping(float progress) {
                smallImageScroll.setVisibility(View.GONE);
                // Alpha falls as the swipe grows and is clamped to [0.3, 1]. Example: progress 250
                // gives 0.5, progress 400 gives 0.2 and is raised to 0.3, and progress -100 gives
                // 1.2 and is capped at 1.
                float alpha = 1.0f - progress / 500;
                if (alpha < 0.3) {
                    alpha = 0.3f;
                }
                final float finalAlpha = alpha > 1 ? 1 : alpha;

                blackBackground.setAlpha(finalAlpha);
            }

            @Override
            public void onSwipeCancel() {
                // The indicator row comes back only when there are URLs to show.
                if (!urlList.isEmpty()) {
                    smallImageScroll.setVisibility(View.VISIBLE);
                }
                blackBackground.setAlpha(1.0f);
            }
        });
    }

    /**
     * Shared exit path for back, swipe-out and photo tap. It hides the indicators, clears the
     * background and fullscreen flag, then finishes with no enter animation and a custom exit
     * animation.
     */
    private void closePreview() {
        smallImageScroll.setVisibility(View.GONE);
        blackBackground.setAlpha(0);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        finish();
        overridePendingTransition(0, R.anim.browser_exit_anim);
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.cmuty_eva_statistic_title_publish_pic);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }

    @Override
    public void onBackPressed() {
        closePreview();
    }

    @Override
    public void onClick(View v) {
        // Each indicator view carries its index as an Integer tag. The selection updates first,
        // and the pager moves only for an in-range index, which then runs selectPage.
        int position = (Integer) v.getTag();
        adapter.setSelectedIndex(position);
        if (position < pictureCount) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screen size is read before the layout is set. initViews must run before readIntentData,
        // which uses the bound views.
        readScreenSize();
        setContentView(R.layout.activity_eva_shared_image_dot_switcher);
        setSatelliteMenuVisible(false);
        initViews();
        readIntentData();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * Builds one page view per image and remembers the primary page so the swipe check can read
     * its zoom scale.
     */
    public class SamplePagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        private View currentView;

        public SamplePagerAdapter() {
            inflater = LayoutInflater.from(LocalImageSwitcherActivity.this);
        }

        public View getCurrentView() {
            return currentView;
        }

        @Override
        public int getCount() {
            return pictureCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(container, position);
        }

        public View createItemView(ViewGroup container, int position) {
            final View view = inflater.inflate(R.layout.eva_pic_switcher_item, container, false);
            final PhotoView imageView = (PhotoView) view.findViewById(R.id.imageView);
            String url = urlList.get(position);
            if (!TextUtils.isEmpty(url)) {
                // A purely numeric value is treated as an image id and turned into a URL at size
                // 640. Anything else is loaded as a URL, scaled to the screen with a default
                // placeholder.
                if (isNumeric(url)) {
                    Meteor.with(LocalImageSwitcherActivity.this).loadImage(EvaluateUtils.getShareOrderImageUrl(url, 640), imageView);
                }else{
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    Meteor.with(LocalImageSwitcherActivity.this).loadImage(url, LoadOptions.with(imageView, screenWidth, screenHeight, R.drawable.eva_default_backgroud));
                }
            } else {
                // An empty URL shows the default background instead of loading.
                imageView.setImageResource(R.drawable.eva_default_backgroud);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }
            imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {

                    closePreview();
                }
            });
            // The view is added here and also returned as its own key, matching the identity check
            // in isViewFromObject and the removal in destroyItem.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Updated each time the pager settles on a page; canSwipe reads this view.
            currentView = (View) object;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }
}
