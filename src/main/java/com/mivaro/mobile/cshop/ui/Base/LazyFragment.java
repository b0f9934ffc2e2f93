/*
 * Delays a tab page's data loading until its view exists and it is visible to the user.
 * onCreateView builds the subclass's view and marks it created. onActivityCreated and
 * setUserVisibleHint both call loadIfVisible, which runs initData once per view. onDestroyView
 * clears both flags, so a rebuilt view loads again. Subclasses supply the view, the load step and
 * the scrollable view for outer scroll linking.
 */
package com.mivaro.mobile.cshop.ui.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.SuningBaseFragment;

/**
 * 店铺Tab页基类：视图创建后，页面第一次对用户可见时才加载数据(initData)
 */
public abstract class LazyFragment extends SuningBaseFragment {

    private boolean viewCreated;
    private boolean dataLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateContentView(inflater, container, savedInstanceState);
        // Set only after the subclass view is built, so a visibility hint that arrives earlier
        // cannot trigger initData on missing views.
        viewCreated = true;
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers the case where the page became visible before its view existed: the delayed load
        // runs here.
        loadIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Clearing dataLoaded means a page whose view is rebuilt fetches its data again.
        dataLoaded = false;
    }

    private void loadIfVisible() {
        if (viewCreated && !dataLoaded && getUserVisibleHint()) {
            // Marked loaded before initData runs, so a visibility change during initData does not
            // start a second load.
            dataLoaded = true;
            initData();
        }
    }

    protected abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * 可滚动的内容视图，供外层滚动布局联动；没有时为空
     */
    public abstract View getScrollableView();
}
