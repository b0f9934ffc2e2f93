package com.mivaro.mobile.ebuy.snsdk.view.pading;

/**
 * 下拉刷新、上拉加载的操作
 *
 * @param <T> 内容View的类型
 */
public interface IPullAction<T> {

    void setPullRefreshEnabled(boolean pullRefreshEnabled);

    void setPullLoadEnabled(boolean pullLoadEnabled);

    /** 滑到底部时自动加载 */
    void setPullAutoLoadEnabled(boolean pullAutoLoadEnabled);

    boolean isPullRefreshEnabled();

    boolean isPullLoadEnabled();

    boolean isPullAutoLoadEnabled();

    void setOnRefreshListener(OnRefreshListener<T> refreshListener);

    void setOnLoadListener(OnLoadListener<T> loadListener);

    /** 刷新结束，头部收回 */
    void onPullRefreshCompleted();

    /** 加载结束，尾部收回 */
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
