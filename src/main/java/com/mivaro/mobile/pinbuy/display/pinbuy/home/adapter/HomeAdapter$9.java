/*
 * Click listener for the second sub-venue entry, matching the first-entry listener apart from its
 * click code "871033002" and its list index. It logs the click and then routes the adapter's
 * activity to that entry's target URL.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.view.View;

import com.mivaro.mobile.pinbuy.display.pinbuy.home.bean.SubVenues;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.util.List;

class HomeAdapter$9 implements View.OnClickListener {
    final /* synthetic */ HomeAdapter this$0;
    final /* synthetic */ List val$subVenuesList;

    HomeAdapter$9(HomeAdapter homeAdapter, List list) {
        this.this$0 = homeAdapter;
        this.val$subVenuesList = list;
    }

    @Override
    public void onClick(View view) {
        StatisticsTools.setClickEvent("871033002");
        PinStatisticsUtil.setSPMClickForNormal("16", "033", "871033002");
        // Index 1 is read, so the captured list needs at least two SubVenues elements when the
        // click happens, otherwise get(1) throws IndexOutOfBoundsException.
        ShowSysMgr.toWebWithJudegePageRouter(this.this$0.mActivity, ((SubVenues) this.val$subVenuesList.get(1)).getTargetUrl());
    }
}
