/*
 * Click handler for an ad inserted among the rows. It derives a click id from the page index and
 * row position, logs it, then opens the ad's target URL through the page router.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.view.View;

import com.mivaro.mobile.pinbuy.business.home.bean.AdsLanjie;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

class HomeAdapter$20 implements View.OnClickListener {
    final HomeAdapter this$0;
    final AdsLanjie val$adsLanjie;
    final int val$position;

    HomeAdapter$20(HomeAdapter adapter, int position, AdsLanjie adsLanjie) {
        this.this$0 = adapter;
        this.val$position = position;
        this.val$adsLanjie = adsLanjie;
    }

    public void onClick(View v) {
        // The offset is 1 at position 3, 2 at position 8 and 3 at any other position. For example,
        // page 2 at position 8 gives 2000 + 871017000 + 2 = 871019002.
        int base = (this.this$0.mPageIndex * 1000) + 871017000;
        if (this.val$position == 3) {
            base++;
        } else if (this.val$position == 8) {
            base += 2;
        } else {
            base += 3;
        }
        StatisticsTools.setClickEvent(Integer.toString(base));
        ShowSysMgr.toWebWithJudegePageRouter(this.this$0.mActivity, this.val$adsLanjie.getTargetUrl());
    }
}
