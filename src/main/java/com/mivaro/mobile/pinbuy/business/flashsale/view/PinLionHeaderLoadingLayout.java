/*
 * Pull-to-refresh header view that adds only the two standard view constructors, so it looks and
 * behaves as PinRecyclerLoadingLayout does.
 */
package com.mivaro.mobile.pinbuy.business.flashsale.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.pinbuy.business.recommend.view.PinRecyclerLoadingLayout;

/**
 * 下拉刷新的狮子头部（同为你推荐列表的头部）
 */
public class PinLionHeaderLoadingLayout extends PinRecyclerLoadingLayout {

    public PinLionHeaderLoadingLayout(Context context) {
        super(context);
    }

    public PinLionHeaderLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
