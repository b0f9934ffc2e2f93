/*
 * A WebView with JavaScript on, wide viewport and overview mode, measured to its full content
 * height instead of a limited one.
 */
package com.mivaro.mobile.pinbuy.business.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 商品图文详情：页面内的链接仍在本视图打开，高度随内容撑开（嵌在外层滚动视图里）。
 */
public class GoodsDetailWebView extends WebView {

    public GoodsDetailWebView(Context context) {
        super(context);
        init();
    }

    public GoodsDetailWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        setVerticalScrollBarEnabled(false);
        // A plain WebViewClient makes navigation load inside this view rather than go to another
        // app.
        setWebViewClient(new WebViewClient());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits the size bits of a MeasureSpec; AT_MOST with that size lets
        // the view take as much height as its content needs.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
