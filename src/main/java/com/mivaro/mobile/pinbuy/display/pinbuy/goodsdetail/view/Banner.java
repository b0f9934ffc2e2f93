/*
 * Draws images from a BannerAdapter in a pager that fills the frame, with the indicator laid over
 * its bottom edge. The BannerAdapter supplies the count, the data list and the image binding. The
 * pager sees it only through a PagerAdapter that notifiDataHasChanged builds, so setBannerAdapter
 * must be followed by that call. Each page is an ImageView stretched to fill (FIT_XY) and bound
 * when the pager creates it.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter.BannerAdapter;
import com.mivaro.mobile.pinbuy.display.pinbuy.home.view.CircleIndicator;

/**
 * 详情页轮播图：ViewPager 加圆点指示器，每页一张图，点击回调页码。
 */
public class Banner extends FrameLayout {

    public interface OnBannerItemClickListener {
        void onItemClick(int position);

        /**
         * 第一张图片换成了另一张（地址）时
         */
        default void bannerFirstPic(String imagUrlLag) {
        }
    }

    private final ViewPager mViewPager;
    private final CircleIndicator mIndicator;
    private BannerAdapter<?> mBannerAdapter;
    private OnBannerItemClickListener mItemClickListener;
    private boolean isBaoGuang;
    private int mBaoGuangType;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The generated id lets the pager's state, such as its current page, be saved and restored
        // with the view hierarchy.
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new CircleIndicator(context);
        // The indicator strip is 20dp tall, turned into pixels by screen density; at density 3
        // that is 60px.
        int height = (int) (20 * context.getResources().getDisplayMetrics().density);
        addView(mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));
    }

    public void setBannerAdapter(BannerAdapter<?> adapter) {
        mBannerAdapter = adapter;
    }

    public void setBaoGuangType(boolean baoGuang, int type) {
        this.isBaoGuang = baoGuang;
        this.mBaoGuangType = type;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** 指示器加半透明底色 */
    public void showIndicatorBg() {
        mIndicator.setBackgroundColor(0x33000000);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /**
     * The raw type lets an item of the adapter's list go to bindImage without knowing its element
     * type; get throws if position is not below the list's size.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void bindImage(ImageView imageView, int position) {
        BannerAdapter adapter = mBannerAdapter;
        adapter.bindImage(imageView, adapter.getDatas().get(position));
    }

    /**
     * Each call gives the pager a new adapter whose count is fixed at call time, so later changes
     * to the BannerAdapter show only after another call. A null BannerAdapter gives zero pages.
     */
    public void notifiDataHasChanged() {
        final int count = mBannerAdapter == null ? 0 : mBannerAdapter.getCount();
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // Binding happens as the pager creates each page, not for all images at once here.
                bindImage(imageView, position);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after the pages exist
                        // still receives taps.
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(position);
                        }
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and rebuild every page on a data change
                // instead of reusing them.
                return POSITION_NONE;
            }
        });
        mIndicator.setViewPager(mViewPager, count);
        // With zero or one image the dots are hidden; two or more show them.
        mIndicator.setVisibility(count > 1 ? VISIBLE : GONE);
    }
}
