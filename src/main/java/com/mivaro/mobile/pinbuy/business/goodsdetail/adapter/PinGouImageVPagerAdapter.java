/*
 * A ViewPager adapter that shows a caller-supplied list of ready-made Views as pages. The same
 * View objects serve as page keys.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PinGouImageVPagerAdapter extends PagerAdapter {

    private List<View> Views;
    /**
     * After each data change, this counts how many getItemPosition calls still answer
     * POSITION_NONE.
     */
    private int mChildCount = 0;

    /**
     * 设置ViewPager的数据
     *
     * @param list
     */
    public void setData(List<View> list) {
        Views = list;
        notifyDataSetChanged();
    }


    public void notifyDataSetChanged() {
        // The count is taken before the parent refresh, which is what triggers the getItemPosition
        // calls.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    //数据变化后每个页面返回一次POSITION_NONE，使其重新创建
    @Override
    public int getItemPosition(Object object) {
        if (mChildCount > 0) {
            mChildCount--;
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }


    /**
     * 页面数
     */
    public int getCount() {
        // A null list counts as zero pages.
        return Views != null ? Views.size() : 0;
    }


    /**
     * 移除不再显示的页面
     */
    public void destroyItem(View container, int position, Object object) {
        // The list may have been replaced, so the page object handed in is removed rather than
        // the view now at this position.
        ((ViewPager) container).removeView((View) object);
    }


    /**
     * 当需要新的页面的时候回调这个方法
     */
    public Object instantiateItem(View container, int position) {
        //增加View然后返回它
        ((ViewPager) container).addView(Views.get(position), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The View itself is returned as the page key, which isViewFromObject compares by
        // identity.
        return Views.get(position);
    }


    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


}
