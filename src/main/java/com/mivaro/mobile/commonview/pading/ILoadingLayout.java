package com.mivaro.mobile.commonview.pading;

/**
 * 下拉刷新头部 / 上拉加载底部的状态
 */
public interface ILoadingLayout {

    enum State {
        /** 初始 */
        NONE,
        /** 收起 */
        RESET,
        /** 拉动中，松开不刷新 */
        PULL_TO_REFRESH,
        /** 拉过触发距离，松开即刷新 */
        RELEASE_TO_REFRESH,
        /** 刷新中 */
        REFRESHING,
        /** 加载中 */
        LOADING,
        /** 没有更多数据 */
        NO_MORE_DATA
    }

    void setState(State state);

    State getState();

    /**
     * 内容高度，拉动超过该距离后松开即触发
     */
    int getContentHeight();

    /**
     * 拉动时调用
     *
     * @param scale 拉动距离与内容高度之比
     */
    void onPull(float scale);
}
