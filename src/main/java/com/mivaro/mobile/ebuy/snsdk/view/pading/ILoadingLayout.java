package com.mivaro.mobile.ebuy.snsdk.view.pading;

/**
 * 下拉刷新头部和上拉加载尾部的状态
 */
public interface ILoadingLayout {

    enum State {
        /** 初始 */
        NONE,
        /** 回到初始 */
        RESET,
        /** 正在拉，未到触发距离 */
        PULL_TO_REFRESH,
        /** 已到触发距离，松开即刷新（加载） */
        RELEASE_TO_REFRESH,
        /** 正在刷新（加载） */
        REFRESHING,
        /** 没有更多数据 */
        NO_MORE_DATA
    }

    void setState(State state);

    State getState();

    /** 布局内容的高度，拉动和触发以此为准 */
    int getContentHeight();

    /** 拉动时调用，scale为拉动距离与内容高度之比 */
    void onPull(float scale);
}
