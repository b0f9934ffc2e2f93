/*
 * Click handler for the fifth sub-venue entry. It logs the click to both statistics tools, then
 * opens that entry's target URL through the page router using the adapter's activity.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.view.View;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.SubVenues;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

class HomeAdapter$12 implements View.OnClickListener {
    final HomeAdapter this$0;
    final List val$subVenuesList;

    HomeAdapter$12(HomeAdapter adapter, List list) {
        this.this$0 = adapter;
        this.val$subVenuesList = list;
    }

    public void onClick(View view) {
        StatisticsTools.setClickEvent("871033005");
        PinStatisticsUtil.setSPMClickForNormal("16", "033", "871033005");
        // Index 4 is fixed and read at click time, so the list must still hold at least five
        // entries or get throws IndexOutOfBoundsException.
        ShowSysMgr.toWebWithJudegePageRouter(this.this$0.mActivity, ((SubVenues) this.val$subVenuesList.get(4)).getTargetUrl());
    }
}
