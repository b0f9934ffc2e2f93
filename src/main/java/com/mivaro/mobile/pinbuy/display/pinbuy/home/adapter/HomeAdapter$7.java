/*
 * Click listener for a top logo item. It records click code "160105" with both statistics helpers,
 * then asks the adapter's activity to open its web view with a bundle that requests a title and
 * carries the logo's target URL.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

class HomeAdapter$7 implements View.OnClickListener {
    final /* synthetic */ HomeAdapter this$0;
    final /* synthetic */ HomeBean.TopLogoBean val$topLogoBean;

    HomeAdapter$7(HomeAdapter homeAdapter, HomeBean.TopLogoBean topLogoBean) {
        this.this$0 = homeAdapter;
        this.val$topLogoBean = topLogoBean;
    }

    @Override
    public void onClick(View view) {
        StatisticsTools.setClickEvent("160105");
        PinStatisticsUtil.setSPMClickForNormal("16", "15", "160105");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTitle", true);
        // The target URL travels under the key "background", so whatever reads this bundle must
        // look for that key and not a URL-named one.
        bundle.putString("background", this.val$topLogoBean.getTargetUrl());
        this.this$0.mActivity.startWebViewActivity(bundle);
    }
}
