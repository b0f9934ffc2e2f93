/*
 * Full-screen image viewer. It reads the picture count, start position and URL list from the
 * intent. A ViewPager shows one zoomable PhotoView per picture, and a horizontal strip of
 * indicator items from DotIndicatorAdapter marks the current one. Swiping a page calls
 * showPicture, which updates the indicator selection, re-sets the strip's adapter and posts a
 * runnable that centres the selected item. Tapping an indicator moves the pager, and tapping a
 * photo closes the activity.
 */
package com.mivaro.mobile.ebuy.community.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.mivaro.mobile.SuningBaseActivity;
import com.mivaro.mobile.ebuy.community.R;
import com.mivaro.mobile.ebuy.community.evaluate.adapter.DotIndicatorAdapter;
import com.mivaro.mobile.ebuy.community.evaluate.custom.ImgeSwitchLayout;
import com.mivaro.mobile.ebuy.snsdk.meteor.Meteor;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.ImageInfo;
import com.mivaro.mobile.ebuy.snsdk.meteor.source.LoadListener;
import com.mivaro.service.ebuy.view.photoview.PhotoView;
import com.mivaro.service.ebuy.view.photoview.PhotoViewAttacher;

import java.util.ArrayList;

/**
 * @description Viewpager 图片切换页面
 */
public class SharedImageSwitcherActivity extends SuningBaseActivity implements
        View.OnClickListener {
    /**
     * Posted work runs on a later pass of the main loop, after the adapter reset in showPicture
     * has been applied.
     */
    private final Handler mainHandler = new Handler();
    private ArrayList<String> imageUrls;
    private ViewPager viewPager;
    HorizontalScrollView thumbScroll;
    ImgeSwitchLayout thumbSwitcher;
    private DotIndicatorAdapter thumbAdapter;
    /**
     * Drives the pager's page count, so imageUrls must contain at least this many entries or
     * createPageView's get throws.
     */
    private int pictureCount = 0; // 图片数量

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eva_shared_image_dot_switcher);
        setSatelliteMenuVisible(false);
        initViews();
        initData();
    }

    /**
     * findview()
     *
     * @return void
     */
    private void initViews() {
        thumbScroll = (HorizontalScrollView) findViewById(R.id.goods_img_small);
        thumbSwitcher = (ImgeSwitchLayout) findViewById(R.id.goods_detail_image_switcher);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    /**
     * @return void
     * @Description 读取图片参数并初始化图片切换
     */
    private void initData() {
        Intent intent = getIntent();
        // Without a "pictureNum" extra the count is 0, and the pager shows no pages.
        pictureCount = intent.getIntExtra("pictureNum", 0);
        int position = intent.getIntExtra("picPosition", 0);
        imageUrls = intent.getStringArrayListExtra("urlList");
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setOnPageChangeListener(new PageChangeListener());
        thumbAdapter = new DotIndicatorAdapter(this, pictureCount);
        thumbSwitcher.setAdapter(thumbAdapter);
        thumbSwitcher.setOnItemClickListener(this);
        viewPager.setCurrentItem(position);
        // The start position is set directly on both the pager and the indicators, so the start
        // indicator is marked without depending on a page-change callback.
        thumbAdapter.setSelectedIndex(position);
    }

    /**
     * 显示该商品图片
     *
     * @param index
     */
    private void showPicture(int index) {
        // Indexes beyond the intent's count leave the indicators untouched.
        if (index < pictureCount) {
            // 设置小图片选中状态
            thumbAdapter.setSelectedIndex(index);
            // The adapter is set again so the strip redraws its items with the new selection.
            thumbSwitcher.setAdapter(thumbAdapter);
            mainHandler.post(new ShowPictureRunnable(this, index));
        }
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to Integer; a view with a null or non-Integer tag would throw here.
        int index = (Integer) v.getTag();
        // 设置小图片选中状态
        thumbAdapter.setSelectedIndex(index);
        if (index < pictureCount) {
            // Moving the pager fires onPageSelected, which calls showPicture to redo the highlight
            // and centre the strip.
            viewPager.setCurrentItem(index);// 显示该商品图片
        }
    }

    /**
     * 当前页面滑动事件监听
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(final int index) {
            showPicture(index);// 显示该商品图片
        }

    }

    /**
     * @class ImagePagerAdapter 图片切换适配器
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // The count comes from the intent extra, not from imageUrls.size().
            return pictureCount;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = createPageView(container, position);
            return view;
        }

        public View createPageView(ViewGroup container, final int position) {

            PhotoView imageView = new PhotoView(container.getContext());
            // An empty or null URL skips loading and shows the default background directly.
            String url = imageUrls.get(position);
            if (!TextUtils.isEmpty(url)) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The default background serves as the placeholder, and ImageLoadListener puts it
                // back if the load fails.
                Meteor.with(SharedImageSwitcherActivity.this).loadImage(
                        url,
                        imageView,
                        R.drawable.eva_default_backgroud,
                        new ImageLoadListener(this, imageView));
            } else {
                imageView
                        .setImageResource(R.drawable.eva_default_backgroud);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            }

            // The page view is attached here and returned as the page key, which is why
            // isViewFromObject compares by identity.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setOnPhotoTapListener(new PhotoTapListener(this));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * 缩略图条滚动到让选中的一张居中
     */
    private static class ShowPictureRunnable implements Runnable {
        private final SharedImageSwitcherActivity activity;
        private final int index;

        ShowPictureRunnable(SharedImageSwitcherActivity activity, int index) {
            this.activity = activity;
            this.index = index;
        }

        @Override
        public void run() {
            // getChildAt returns null when the strip has fewer children than index, and then no
            // scroll happens.
            View selectedView = activity.thumbSwitcher.getChildAt(index);
            if (selectedView == null) {
                return;
            }
            // Example: screen 1080, item width 60, item left 600 gives an offset of 510. Scrolling
            // to 90 places the item at 510 to 570, centred on 540.
            int scrollOffset = (activity.getScreenWidth() - selectedView.getWidth()) / 2;
            activity.thumbScroll.smoothScrollTo(selectedView.getLeft() - scrollOffset, 0);
        }
    }

    /**
     * 大图加载失败时换回默认图
     */
    private class ImageLoadListener implements LoadListener {
        private final PhotoView imageView;

        ImageLoadListener(ImagePagerAdapter adapter, PhotoView imageView) {
            this.imageView = imageView;
        }

        @Override
        public void onLoadCompleted(View view, ImageInfo imageInfo) {
            // A null info or a failed load replaces the image with the default background.
            if (imageInfo == null || !imageInfo.isLoadSuccess()) {
                imageView.setImageResource(R.drawable.eva_default_backgroud);
            }
        }
    }

    /**
     * 单击大图关闭页面
     */
    private class PhotoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        PhotoTapListener(ImagePagerAdapter adapter) {
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // Any single tap on a photo closes the viewer.
            finish();
        }
    }

    @Override
    public String getStatisticsTitle() {
        return getString(R.string.statistic_title_has_pic);
    }

    @Override
    public boolean isPagerStatisticsEnable() {
        return false;
    }
}
