/*
 * Click handler for the second function ad: it logs a fixed click id and passes the ad's target
 * URL to the adapter's dealUrlJump.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.view.View;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

class HomeAdapter$16 implements View.OnClickListener {
    final HomeAdapter this$0;
    final List val$funcAds;

    HomeAdapter$16(HomeAdapter adapter, List list) {
        this.this$0 = adapter;
        this.val$funcAds = list;
    }

    public void onClick(View view) {
        StatisticsTools.setClickEvent("871001002");
        // Index 1 is read at click time, so the list must still hold at least two entries.
        this.this$0.dealUrlJump(((HomeBean.FuncAdsBean) this.val$funcAds.get(1)).getTargetUrl());
    }
}
