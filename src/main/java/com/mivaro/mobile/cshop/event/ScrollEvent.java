/*
 * Immutable value carrying the shop header's scroll position, its maximum and a progress fraction.
 */
package com.mivaro.mobile.cshop.event;

/**
 * 店铺首页头部的滚动：当前位置、最大位置与进度(0到1)
 */
public class ScrollEvent {

    public final int currentY;
    public final int maxY;
    public final float progress;

    public ScrollEvent(int currentY, int maxY, float progress) {
        this.currentY = currentY;
        this.maxY = maxY;
        this.progress = progress;
    }
}
