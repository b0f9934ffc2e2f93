/*
 * Shows the shop's second-floor web page: the ShopWebView from the layout is tied to this
 * activity, loads the "loftUrl" extra, and is destroyed together with the activity.
 */
package com.mivaro.mobile.cshop.ui;

import android.os.Bundle;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.widget.webview.ShopWebView;

/**
 * 店铺二楼：打开首页下发的二楼页面(loftUrl)
 */
public class CShopSecondFloorActivity extends CShopBaseActivity {

    private ShopWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cshop_activity_durianlist_detail);
        webView = (ShopWebView) findViewById(R.id.shop_webview);
        // The view is tied to the activity before any page loads. With no extras nothing is loaded
        // and the page stays blank.
        webView.setCurrentActivity(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            webView.loadUrl(bundle.getString("loftUrl"));
        }
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
