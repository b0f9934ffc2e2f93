/*
 * Click handler for a product tile. It records SPM statistics, then branches on the sold-out flag
 * captured at bind time. Sold-out items log their own id and open the sold-out page. Other items
 * log the product click and request product config, and HomeAdapter$14$1 opens the detail page
 * when that request calls back.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import android.view.View;

import com.mivaro.mobile.pinbuy.business.home.bean.HomeBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.business.utils.PinStatisticsUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

class HomeAdapter$14 implements View.OnClickListener {
    final HomeAdapter this$0;
    final HomeBean.EnrollsBean val$enrollsBean;
    final int val$position;
    final boolean val$soldOutFlag;

    HomeAdapter$14(HomeAdapter adapter, int position, HomeBean.EnrollsBean enrollsBean, boolean soldOutFlag) {
        this.this$0 = adapter;
        this.val$position = position;
        this.val$enrollsBean = enrollsBean;
        this.val$soldOutFlag = soldOutFlag;
    }

    public void onClick(View v) {
        // Example: mPageIndex 1, position 7 and mNodeIndex 2 give eventId 1005 and gouId 1606006.
        int eventId = ((this.this$0.mPageIndex * 1000) + this.val$position) - this.this$0.mNodeIndex;
        int gouId = eventId + 1605001;
        // The second SPM segment is mPageIndex plus 5, zero-padded to two digits: page 1 gives
        // "06" and page 6 gives "11".
        PinStatisticsUtil.setSPMClickForProd("16", String.format("%02d", new Object[]{Integer.valueOf(this.this$0.mPageIndex + 5)}), Integer.toString(gouId), "prd", this.val$enrollsBean.getProductCode());
        if (this.val$soldOutFlag) {
            // Sold-out clicks log a separate id; the same example gives 1000 + 871002001 + 7 - 2 =
            // 871003006.
            StatisticsTools.setClickEvent(Integer.toString(((this.this$0.mPageIndex * 1000) + 871002001) + this.val$position - this.this$0.mNodeIndex));
            this.this$0.mActivity.toSoldOutPage(this.val$enrollsBean.getActId());
            return;
        }
        StatisticsTools.setClickEvent("" + gouId);
        PinStatisticsUtil.setPinSortCustomEvent("click", this.val$enrollsBean.getActId(), this.val$enrollsBean.getVenderCode(), this.val$enrollsBean.getProductCode());
        // Navigation happens only inside the callback, so nothing opens if the config task never
        // calls back.
        new PinGouProductConfigTask(this.this$0.mActivity).getPgProductConfig(new HomeAdapter$14$1(this));
    }
}
