/*
 * Pager adapter whose pages are the given views themselves, so each view object is also the key
 * that isViewFromObject compares by identity.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以现成的 View 列表为页的 PagerAdapter
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final List<View> mViews;

    public ViewPagerAdapter(List<View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        return mViews == null ? 0 : mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so it is first detached from any earlier container;
        // otherwise addView would throw.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view only detaches it, so the same view is added again when its page comes
        // back.
        container.removeView((View) object);
    }
}
