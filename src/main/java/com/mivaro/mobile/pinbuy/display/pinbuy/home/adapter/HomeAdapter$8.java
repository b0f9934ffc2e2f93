/*
 * Click listener for the first of the sub-venue entries. It logs click code "871033001" to both
 * statistics helpers, then routes the adapter's activity through ShowSysMgr to that entry's target
 * URL.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.view.View;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.SubVenues;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

class HomeAdapter$8 implements View.OnClickListener {
    final /* synthetic */ HomeAdapter this$0;
    final /* synthetic */ List val$subVenuesList;

    HomeAdapter$8(HomeAdapter homeAdapter, List list) {
        this.this$0 = homeAdapter;
        this.val$subVenuesList = list;
    }

    @Override
    public void onClick(View view) {
        StatisticsTools.setClickEvent("871033001");
        PinStatisticsUtil.setSPMClickForNormal("16", "033", "871033001");
        // Index 0 is read on every click, so the captured list must hold at least one SubVenues
        // element by then or get(0) throws IndexOutOfBoundsException.
        ShowSysMgr.toWebWithJudegePageRouter(this.this$0.mActivity, ((SubVenues) this.val$subVenuesList.get(0)).getTargetUrl());
    }
}
