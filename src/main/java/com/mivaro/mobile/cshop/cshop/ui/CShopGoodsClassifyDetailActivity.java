/*
 * Loads a page whose address arrives in the url intent extra into a ShopWebView, passing this
 * activity to the view before loading; onCreate runs initWebView before loadPage because loadPage
 * uses the webView field.
 */
package com.mivaro.mobile.cshop.cshop.ui;

import android.os.Bundle;

import com.mivaro.mobile.cshop.R;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;
import com.mivaro.mobile.cshop.widget.webview.ShopWebView;

/**
 * 商品分类 - 店铺自定义(webview加载页面)
 */
public class CShopGoodsClassifyDetailActivity extends CShopBaseActivity {

    /**
     * Stays empty when the activity gets no extras; a bundle without the url key sets it to null.
     */
    private String url = "";
    /**
     * webview的控件
     */
    private ShopWebView webView;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cshop_activity_goods_classify_detail);
        initWebView();
        loadPage();
    }
    
    /**
     * 初始化控件
     */
    public void initWebView() {
        webView = (ShopWebView)findViewById(R.id.shop_webview);
    }
    
    /**
     * 设置控件属性，加载页面
     */
    public void loadPage() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            url = bundle.getString("url");
        }
        
        webView.setCurrentActivity(this);
        webView.loadUrl(url);
    }


}
