package com.mivaro.mobile.components.imageselector;

import android.widget.PopupWindow;

/**
 * 相册文件夹的弹出列表
 */
public class SNCImageSelectorPopupWindow extends PopupWindow {

    /**
     * @param width  宽度，-1为占满
     * @param height 高度，-1为占满
     */
    public SNCImageSelectorPopupWindow(int width, int height) {
        super(width, height);
    }
}
