/*
 * Shows a busy-state page in a lazily loaded tab, as either a WXSegmentView or a URL in a
 * ShopWebView, chosen from the fragment arguments. onAttach records the CShopBaseActivity host.
 * onCreateContentView inflates the layout and bindViews looks up the web view and the overlay
 * container. initData then reads the arguments and fills one of the two. The web view follows the
 * fragment's resume, pause and destroy callbacks, and activity results reach it only through
 * forwardActivityResult.
 */
package com.mivaro.mobile.cshop.cshop.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.ui.Base.LazyFragment;
import com.mivaro.mobile.cshop.util.CShopConfig;
import com.mivaro.mobile.cshop.widget.webview.ShopWebView;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.weex.view.WXSegmentView;

/**
 * <p>忙处理 webview
 */
public class BusyWebViewFragment extends LazyFragment {
    private ShopWebView webView;
    private View rootView;
    private CShopBaseActivity host;
    private FrameLayout container;
    private boolean sShop = false;
    private float scrollOffset = 0;
    private FrameLayout busyContainer;


    public static BusyWebViewFragment newInstance() {
        BusyWebViewFragment fragment = new BusyWebViewFragment();
        return fragment;
    }

    public BusyWebViewFragment() {
    }

    /**
     * Resolves the host from the given context, falling back to getActivity(); if neither is a
     * CShopBaseActivity the cast throws, the exception is printed, and host keeps its previous
     * value.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            if (context instanceof CShopBaseActivity) {
                host = (CShopBaseActivity) context;
            } else {
                host = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same host lookup as onAttach(Context), for the Activity-based callback.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            if (activity instanceof CShopBaseActivity) {
                host = (CShopBaseActivity) activity;
            } else {
                host = (CShopBaseActivity) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only bindViews reads this container, where it is handed to the web view for screen clicks,
     * so it must be set before onCreateContentView runs.
     */
    public void setWebViewContainer(FrameLayout container) {
        this.container = container;
    }

    /**
     * Both lookups use rootView, so this works only after inflation; if the layout has no
     * shop_webview, setScreenCilck is skipped and later web view calls become no-ops.
     */
    public void bindViews() {
        webView = (ShopWebView) rootView.findViewById(R.id.shop_webview);
        busyContainer = (FrameLayout) rootView.findViewById(R.id.busy_webview_cotainer);
        if (webView != null) {
            webView.setScreenCilck(host, container);
        }
    }

    /**
     * Type "1" with CShopConfig.isEnabled() false shows a new WXSegmentView rendering weexUrl;
     * every other case hides the overlay and loads htmlUrl when it is non-empty. For example, type
     * "1" with the config enabled still takes the web path. getArguments() must be non-null and
     * busyContainer already bound.
     */
    @Override
    protected void initData() {
        String url = getArguments().getString("htmlUrl");
        String weexurl = getArguments().getString("weexUrl");
        String type = getArguments().getString("htmlType");
        sShop = "sShop".equals(getArguments().getString("shop_goods_type"));

        if ("1".equals(type) && !CShopConfig.isEnabled()) {
            // Clearing first keeps repeated calls from stacking segment views.
            busyContainer.removeAllViews();
            busyContainer.setVisibility(View.VISIBLE);
            try {
                // The segment view is built on the host's application context; any exception while
                // building or rendering is printed and leaves the cleared overlay visible but
                // empty.
                WXSegmentView wxView = new WXSegmentView(host.getApplicationContext());
                wxView.setRenderUrl(weexurl);
                busyContainer.addView(wxView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            busyContainer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(url) && webView != null) {
                SuningLog.d("BusyWebViewFragment===", url);
                webView.loadUrl(url);
            }
        }

    }


    @Override
    public View getScrollableView() {
        if (webView != null && webView.getmBusyWebView() != null) {
            return webView.getmBusyWebView();
        } else {
            return null;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cshop_fragment_busy_webview2, container, false);
        bindViews();
        return rootView;
    }

    /**
     * Delivers a result only while the web view exists and is not destroyed; the host activity
     * must call this itself, since nothing here receives onActivityResult.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (webView != null && !webView.webviewHasDestroyed()) {
            webView.webviewActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }


    /**
     * After this, webviewHasDestroyed lets forwardActivityResult drop late results.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
    }
}
