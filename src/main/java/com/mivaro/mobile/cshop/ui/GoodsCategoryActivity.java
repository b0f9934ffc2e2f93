/*
 * Opens the shop goods category page. No content view is set here; ClassifyLayoutOne builds the
 * page from this activity when initLayout is called.
 */
package com.mivaro.mobile.cshop.ui;

import android.os.Bundle;

import com.mivaro.mobile.cshop.base.ClassifyLayout;
import com.mivaro.mobile.cshop.cshop.ui.classify.ClassifyLayoutOne;
import com.mivaro.mobile.cshop.ui.Base.CShopBaseActivity;

/**
 * 店铺商品分类：页面由ClassifyLayoutOne绘制
 */
public class GoodsCategoryActivity extends CShopBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isSelf is false when the extra is absent.
        ClassifyLayout classifyLayout = new ClassifyLayoutOne(this, getIntent().getBooleanExtra("isSelf", false));
        classifyLayout.initLayout();
    }
}
