/*
 * Click handler for the new-person group ad. It logs the click to both statistics tools, then
 * opens the first group ad's target URL through the page router, but only if that URL is not
 * empty.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.marketingplay.newpersondetail.bean.NewPersonGroupBean;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

class HomeAdapter$6 implements View.OnClickListener {
    final HomeAdapter this$0;
    final NewPersonGroupBean val$newPersonGroupBean;

    HomeAdapter$6(HomeAdapter adapter, NewPersonGroupBean newPersonGroupBean) {
        this.this$0 = adapter;
        this.val$newPersonGroupBean = newPersonGroupBean;
    }

    public void onClick(View view) {
        StatisticsTools.setClickEvent("871031002");
        PinStatisticsUtil.setSPMClickForNormal("16", "031", "871031002");
        // Only the first ad in getAds_newGroup is used, so an empty list throws
        // IndexOutOfBoundsException here. A null or empty URL skips navigation, but the click has
        // already been logged above.
        if (!TextUtils.isEmpty(((HomeBean.AdsBean) this.val$newPersonGroupBean.getAds_newGroup().get(0)).getTargetUrl())) {
            String newPersonGroupurl = ((HomeBean.AdsBean) this.val$newPersonGroupBean.getAds_newGroup().get(0)).getTargetUrl();
            ShowSysMgr.toWebWithJudegePageRouter(this.this$0.mActivity, newPersonGroupurl);
        }
    }
}
