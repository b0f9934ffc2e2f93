package com.mivaro.mobile.ebuy.community.collect.custom;

import android.widget.PopupWindow;

/**
 * 收藏、相册页的下拉弹层
 */
public class CollectPopupWindow extends PopupWindow {

    /**
     * @param width  宽度，-1为占满
     * @param height 高度，-1为占满
     */
    public CollectPopupWindow(int width, int height) {
        super(width, height);
    }
}
