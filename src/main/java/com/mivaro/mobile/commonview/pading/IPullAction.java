/*
 * Contract for a container that offers pull-down refresh and pull-up load around a content view of
 * type T. Callers enable each gesture and register listeners, which receive the content view when
 * an action starts. Once their work ends, callers call the matching completion method so the
 * header or footer can retract.
 */
package com.mivaro.mobile.commonview.pading;

/**
 * 下拉刷新、上拉加载
 *
 * @param <T> 可刷新的内容视图
 */
public interface IPullAction<T> {

    void setPullRefreshEnabled(boolean pullRefreshEnabled);

    void setPullLoadEnabled(boolean pullLoadEnabled);

    /**
     * 滑到底部时是否自动加载
     */
    void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled);

    boolean isPullRefreshEnabled();

    boolean isPullLoadEnabled();

    boolean isPullAutoLoadEnabled();

    void setOnRefreshListener(OnRefreshListener<T> refreshListener);

    void setOnLoadListener(OnLoadListener<T> loadListener);

    /**
     * 刷新结束，收起头部
     */
    void onPullRefreshCompleted();

    /**
     * 加载结束，收起底部
     */
    void onPullLoadCompleted();

    T getContentView();

    LoadingLayout getHeaderLoadingLayout();

    LoadingLayout getFooterLoadingLayout();

    interface OnRefreshListener<V> {
        void onRefresh(V refreshView);
    }

    interface OnLoadListener<V> {
        void onLoad(V refreshView);
    }
}
