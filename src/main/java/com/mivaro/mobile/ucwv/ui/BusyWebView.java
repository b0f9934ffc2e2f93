/*
 * Webview that overlays an indeterminate horizontal progress bar at its top while a page loads.
 * The bar is visible only while the superclass reports loading through onPageLoading and showing
 * is enabled. Showing can be enabled by the host or from js through enableLoading. The view also
 * keeps a host-supplied title for statistics, falling back to the web page title, and can set the
 * host activity's result.
 */
package com.mivaro.mobile.ucwv.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.mivaro.mobile.ucwv.SuningWebView;

/**
 * 页面加载时在顶部显示进度条的webview
 */
public class BusyWebView extends SuningWebView {

    private final ProgressBar mLoadingBar;

    private boolean mEnableLoadingProgressShow = true;

    private boolean mLoading;

    private String mPageTitle;

    private String mPageSource;

    public BusyWebView(Context context) {
        this(context, null);
    }

    public BusyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mLoadingBar.setIndeterminate(true);
        mLoadingBar.setVisibility(View.GONE);
        // The height is three density-independent pixels, truncated: density 2.0 gives 6 px and
        // density 1.5 gives 4 px.
        int height = (int) (3 * context.getResources().getDisplayMetrics().density);
        addView(mLoadingBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
    }

    /**
     * 是否显示加载进度条
     */
    public void setEnableLoadingProgressShow(boolean enable) {
        mEnableLoadingProgressShow = enable;
        // The bar is re-evaluated at once, so disabling it hides a bar that is already showing.
        updateLoadingBar();
    }

    /**
     * js控制是否显示加载进度条
     */
    public void enableLoading(boolean enable) {
        setEnableLoadingProgressShow(enable);
    }

    @Override
    protected void onPageLoading(boolean loading) {
        mLoading = loading;
        updateLoadingBar();
    }

    private void updateLoadingBar() {
        // Both conditions must hold, so turning either one off hides the bar.
        mLoadingBar.setVisibility(mLoading && mEnableLoadingProgressShow ? View.VISIBLE : View.GONE);
    }

    public void setPageTitle(String pageTitle) {
        mPageTitle = pageTitle;
    }

    public String getPageTitle() {
        return mPageTitle;
    }

    public void setPageSource(String pageSource) {
        mPageSource = pageSource;
    }

    /**
     * 统计用的页面标题：承载页面给出的标题，没有时用网页标题
     */
    public String getStatisticTitle() {
        // An empty host title counts as missing.
        return TextUtils.isEmpty(mPageTitle) ? getTitle() : mPageTitle;
    }

    /**
     * 页面交给客服（JalnoLia）的结果，作为承载页面的返回结果
     */
    public void invokeJalnoLiaCallBack(Intent intent) {
        Activity activity = getActivity();
        // Nothing happens when no activity is available; otherwise the intent becomes the
        // activity's RESULT_OK result.
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK, intent);
        }
    }
}
