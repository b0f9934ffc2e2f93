package com.mivaro.mobile.pinbuy.display.pinbuy.pinsearch.view;

import android.view.View;

/**
 * Description : 流式布局点击事件回调
 */
public interface PinBlockItemCallBack {

    /**
     * 流式布局点击回调
     *
     * @param view     当前点击view
     * @param position 当前点击位置
     * @param word     当前点击词汇
     */
    void onBlockItemCallback(View view, int position, String word);
}
