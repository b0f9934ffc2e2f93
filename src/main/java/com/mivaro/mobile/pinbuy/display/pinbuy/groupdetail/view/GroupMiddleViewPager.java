/*
 * Adds only the two constructors, so it measures exactly as CustomViewPager does: it fixes its
 * height to the tallest page it holds and keeps the given spec when that height is 0.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view.CustomViewPager;

/**
 * 嵌在滚动页中的 ViewPager：高度取各页中最高的一页（CustomViewPager 的量法）。
 */
public class GroupMiddleViewPager extends CustomViewPager {

    public GroupMiddleViewPager(Context context) {
        super(context);
    }

    public GroupMiddleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
