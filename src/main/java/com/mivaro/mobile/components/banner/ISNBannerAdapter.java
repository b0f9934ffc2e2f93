/*
 * Supplies a carousel with its page count and builds each page's view on demand.
 */
package com.mivaro.mobile.components.banner;

import android.view.ViewGroup;

/**
 * 轮播图的数据：页数和每页的视图
 */
public interface ISNBannerAdapter {

    int getCount();

    /**
     * 创建第position页（0到getCount()-1）并加入container
     *
     * @return 该页的视图
     */
    Object instantiateItem(ViewGroup container, int position);
}
