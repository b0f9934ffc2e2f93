/*
 * Shows a busy-state page as either a WXSegmentView or a ShopWebView URL, and reports page
 * statistics for it. onAttach records the host, and onCreateContentView inflates the layout and
 * binds the web view and overlay container. initData then reads the arguments, remembers shopId
 * and whether the goods type is "sShop", and fills one of the two views. getPageStatisticsData
 * later reads those two remembered values to fill seven statistics layers. Unlike
 * BusyWebViewFragment, this fragment forwards no lifecycle calls or activity results to the web
 * view.
 */
package com.mivaro.mobile.cshop.cshop.ui.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.mivaro.service.ebuy.service.statistics.StatisticsData;

/**
 * Desc：大促忙处理 webview
 */
public class DacuBusyWebFragment extends LazyFragment {
    private ShopWebView webView;
    private View rootView;
    private CShopBaseActivity host;
    private String shopId;
    private FrameLayout container;
    private boolean sShop = false;

    public static DacuBusyWebFragment newInstance() {
        DacuBusyWebFragment fragment = new DacuBusyWebFragment();
        return fragment;
    }

    public DacuBusyWebFragment() {
    }

    /**
     * Resolves the host from the context, else from getActivity(); a failed cast is printed and
     * leaves host unchanged.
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
     * Uses the cshop_fragment_busy_webview layout, and bindViews stores the layout's own overlay
     * in the container field instead of receiving one from outside.
     */
    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.cshop_fragment_busy_webview, container, false);
        bindViews();
        return rootView;
    }

    /**
     * Must run after rootView is inflated; no screen-click setup is done on the web view here.
     */
    public void bindViews() {
        webView = (ShopWebView) rootView.findViewById(R.id.shop_webview);
        container = (FrameLayout) rootView.findViewById(R.id.busy_webview_cotainer);
    }

    /**
     * Type "1" with CShopConfig disabled renders weexUrl in a new WXSegmentView; otherwise the
     * overlay is hidden and a non-empty htmlUrl is loaded. shopId and sShop are set only here, so
     * statistics gathered before this runs carry a null shopId and the cshop layer 4 label.
     */
    @Override
    protected void initData() {
        String url = getArguments().getString("htmlUrl");
        String weexurl = getArguments().getString("weexUrl");
        String type = getArguments().getString("htmlType");
        shopId = getArguments().getString("shopId");
        // True only for the exact string "sShop"; a missing key gives false.
        sShop = "sShop".equals(getArguments().getString("shop_goods_type"));

        if ("1".equals(type) && !CShopConfig.isEnabled()) {
            // Clearing first keeps repeated calls from stacking segment views.
            container.removeAllViews();
            container.setVisibility(View.VISIBLE);
            try {
                WXSegmentView wxView = new WXSegmentView(host.getApplicationContext());
                wxView.setRenderUrl(weexurl);
                container.addView(wxView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            container.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(url) && webView != null) {
                SuningLog.d("DacuBusyWebFragment===", url);
                webView.loadUrl(url);
            }
        }

    }


    /**
     * webView is used without a null check, so bindViews must already have found shop_webview in
     * the layout.
     */
    @Override
    public View getScrollableView() {
        if (webView.getmBusyWebView() != null) {
            return webView.getmBusyWebView();
        } else {
            return null;
        }
    }

    /**
     * Starts from the base class data. Only while the fragment is added does it overwrite layers
     * one to seven with strings from host; the two branches differ only in layer 4, the sshop or
     * cshop promotion label, and layer 6 is always shopId. A detached fragment returns the base
     * data unchanged.
     */
    @Override
    public StatisticsData getPageStatisticsData() {
        StatisticsData data = super.getPageStatisticsData();
        if (isAdded()) {
            if (sShop) {
                data.setLayer1(host.getString(R.string.cshop_buried_point_page_style_shoppage));
                data.setLayer2(host.getString(R.string.cshop_buried_point_page_category_null));
                data.setLayer3(host.getString(R.string.cshop_buried_point_page_label_shopdacu));
                data.setLayer4(host.getString(R.string.cshop_buried_point_page_sshop_dacu));
                data.setLayer5(host.getString(R.string.cshop_buried_point_page_goodscode_null));
                data.setLayer6(shopId);
                data.setLayer7(host.getString(R.string.cshop_buried_point_page_suppliercode_null));
            } else {
                data.setLayer1(host.getString(R.string.cshop_buried_point_page_style_shoppage));
                data.setLayer2(host.getString(R.string.cshop_buried_point_page_category_null));
                data.setLayer3(host.getString(R.string.cshop_buried_point_page_label_shopdacu));
                data.setLayer4(host.getString(R.string.cshop_buried_point_page_cshop_dacu));
                data.setLayer5(host.getString(R.string.cshop_buried_point_page_goodscode_null));
                data.setLayer6(shopId);
                data.setLayer7(host.getString(R.string.cshop_buried_point_page_suppliercode_null));
            }
        }
        return data;
    }

}
