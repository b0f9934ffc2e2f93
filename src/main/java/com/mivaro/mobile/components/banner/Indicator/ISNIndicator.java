package com.mivaro.mobile.components.banner.Indicator;

/**
 * 轮播图的页码指示
 */
public interface ISNIndicator {

    /**
     * 设置页数
     */
    void setIndicatorCount(int count);

    /**
     * 当前页；循环轮播时为虚拟页序号，由指示器按页数取余
     */
    void setCurrentItem(int position);
}
