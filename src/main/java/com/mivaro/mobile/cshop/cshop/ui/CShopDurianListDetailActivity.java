/*
 * Shows one content detail page in a ShopWebView. onCreate sets the layout, looks up the web view
 * in initWebView, then loadDetailUrl reads the contentId and shopCode extras and loads a URL built
 * from them; initWebView has to run first because loadDetailUrl uses the webView field.
 */
package com.mivaro.mobile.cshop.cshop.ui;

import android.os.Bundle;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.util.ConstantValues;
import com.mivaro.mobile.cshop.widget.webview.ShopWebView;

import java.text.MessageFormat;

/**
 * 榴莲榜单-详情
 */
public class CShopDurianListDetailActivity extends CShopBaseActivity {

    /**
     * 店铺号
     */
    private String shopCode;
    /**
     * 内容Id
     */
    private String contentId;

    /**
     * 详情webview
     */
    private ShopWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cshop_activity_durianlist_detail);
        initWebView();
        loadDetailUrl();
    }

    public void initWebView(){
        webView = (ShopWebView)findViewById(R.id.shop_webview);
    }

    public void loadDetailUrl(){
        Bundle bundle = getIntent().getExtras();
        // With no extras both fields stay null, and MessageFormat writes the text null into the
        // URL in their place.
        if (bundle != null) {
            contentId = bundle.getString("contentId");
            shopCode = bundle.getString("shopCode");
        }
        // Placeholder {0} takes shopCode and {1} takes contentId, so shopCode 123 and contentId 9
        // give the base address followed by 123.html?contentId=9; the arguments are Strings, so no
        // number formatting applies.
        final String path =  ConstantValues.SHOP_DURIAN_DETAIL_URL + "{0}.html?contentId={1}";
        String url = MessageFormat.format(path,shopCode,contentId);
        // The web view gets this activity before loadUrl is called.
        webView.setCurrentActivity(this);

        webView.loadUrl(url);
    }
}
