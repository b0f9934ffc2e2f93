/*
 * Puts a BusyWebView, filling the whole layout, inside a SwipeRefreshLayout. Pulling down while
 * the page is at its top reloads it. The web view is created in the constructor and handed out by
 * getContentView.
 */
package com.mivaro.mobile.ucwv.view.ptr;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.R;
import com.mivaro.mobile.ucwv.ui.BusyWebView;

/**
 * 下拉刷新的webview：页面在顶部时下拉重新加载
 */
public class PullToRefreshWebview extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private final BusyWebView mContentView;

    public PullToRefreshWebview(Context context) {
        this(context, null);
    }

    public PullToRefreshWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContentView = new BusyWebView(context);
        mContentView.setId(R.id.ucwv_busy_webview);
        addView(mContentView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // The pull gesture only starts when this returns false, that is, when the web view
                // cannot scroll further up (direction -1).
                return mContentView.canScrollVertically(-1);
            }
        });
        setOnRefreshListener(this);
    }

    public BusyWebView getContentView() {
        return mContentView;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        // Disabling the layout turns off the pull gesture only; the web view inside stays usable.
        setEnabled(enabled);
    }

    /**
     * 重新加载，进度由webview的加载条显示
     */
    @Override
    public void onRefresh() {
        mContentView.reload();
        // The spinner is hidden straight away, not when loading ends.
        setRefreshing(false);
    }
}
