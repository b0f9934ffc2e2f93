package com.mivaro.mobile.pinbuy.display.pinbuy.utils;

/**
 * 列表页悬浮窗的位置回调
 */
public class FragmentListController {

    public interface FollowPositionListener {
        void onPositionChanged(int x, int y, int width, int height);
    }
}
