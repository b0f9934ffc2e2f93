/*
 * A FrameLayout holding a ViewPager that fills it and a wrap-content caption pinned bottom-start.
 * Pages and captions both come from one PinCenterBannerAdapter: the pager builds an image page per
 * item, and each page selection rebinds the caption. The adapter and click listener can be set in
 * any order, but nothing shows until notifiDataHasChanged installs a fresh pager adapter; setting
 * a new banner adapter alone does not refresh the pages.
 */
package com.mivaro.mobile.pinbuy.business.mypingou.pincenterbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.commonview.shape.RoundImageView;

/**
 * 图片轮播：ViewPager 显示 {@link PinCenterBannerAdapter} 的图片，底部文字随当前页更新，点击回调当前位置。
 */
public class PinCenterBanner extends FrameLayout {

    private final ViewPager mViewPager;
    private final TextView mTipsView;
    /**
     * May be null; the page count then falls to zero and captions are skipped.
     */
    private PinCenterBannerAdapter mBannerAdapter;
    private OnBannerItemClickListener mItemClickListener;
    /**
     * 是否统计曝光，及曝光的类型
     */
    private boolean isBaoGuang;
    private int mBaoGuangType;

    public PinCenterBanner(Context context) {
        this(context, null);
    }

    public PinCenterBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager is added first so the caption, added after it, draws on top.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTipsView = new TextView(context);
        addView(mTipsView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.START));
        // Registered once here; it reads mBannerAdapter on each call, so a later replacement
        // adapter still drives the captions.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (mBannerAdapter != null) {
                    mBannerAdapter.selectTips(mTipsView, position);
                }
            }
        });
    }

    public void setBaoGuangType(boolean baoGuang, int type) {
        this.isBaoGuang = baoGuang;
        this.mBaoGuangType = type;
    }

    public void setBannerAdapter(PinCenterBannerAdapter adapter) {
        this.mBannerAdapter = adapter;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    /**
     * 按当前的 adapter 重建页面，回到第一页。
     */
    public void notifiDataHasChanged() {
        // A new PagerAdapter each time makes the pager drop its pages and start again from item 0.
        mViewPager.setAdapter(new ImagePagerAdapter());
        if (mBannerAdapter != null) {
            // Shows the first page's caption directly rather than waiting for a page change.
            mBannerAdapter.selectTips(mTipsView, 0);
        }
    }

    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Zero pages when no banner adapter is set.
            return mBannerAdapter == null ? 0 : mBannerAdapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its view, since instantiateItem returns the view it adds.
            return view == object;
        }

        /**
         * The banner adapter is held as a raw type, so the item reaches bindImage unchecked.
         */
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            RoundImageView imageView = new RoundImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Reached only for positions below getCount, which is positive only with an adapter
            // set.
            mBannerAdapter.bindImage(imageView, mBannerAdapter.getItem(position));
            // The final position is captured so each page reports its own index on click.
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(position);
                    }
                }
            });
            // The page is added to the container here, and the same view is returned as its key.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view when the pager releases that position.
            container.removeView((View) object);
        }
    }
}
