/*
 * Callback for the product-config request made by a tile click in HomeAdapter$14. When the tag
 * string arrives, it opens the goods detail page for the clicked enroll item, passing its act id,
 * product and vender codes, origin, the adapter's sub-code map and a statistics label string.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.home.adapter;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;

class HomeAdapter$14$1 implements PinGouProductConfigTask.IPgProductConfig {
    final HomeAdapter$14 this$1;

    HomeAdapter$14$1(HomeAdapter$14 clickListener) {
        this.this$1 = clickListener;
    }

    public void onResult(String tag) {
        ShowSysMgr.startToGoodsDetailPage(this.this$1.this$0.mActivity, this.this$1.val$enrollsBean.getActId(), tag, this.this$1.val$enrollsBean.getProductCode(), this.this$1.val$enrollsBean.getVenderCode(), this.this$1.this$0.mSubCodeMap, this.this$1.this$0.mActivity.getString(R.string.pin_statistic_main_activity), this.this$1.val$enrollsBean.getOrigin());
    }
}
