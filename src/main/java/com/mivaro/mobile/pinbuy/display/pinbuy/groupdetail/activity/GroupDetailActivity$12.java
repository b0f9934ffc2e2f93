package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.ShowSysMgr;

class GroupDetailActivity$12 implements PinGouProductConfigTask.IPgProductConfig {
    final GroupDetailActivity this$0;

    GroupDetailActivity$12(GroupDetailActivity groupDetailActivity) {
        this.this$0 = groupDetailActivity;
    }

    @Override // com.mivaro.mobile.pinbuy.display.pinbuy.task.PinGouProductConfigTask.IPgProductConfig
    public void onResult(String newSource) {
        ShowSysMgr.startToGoodsDetailPage(this.this$0.mContext, this.this$0.mDetailBean.getActId(), newSource, this.this$0.mDetailBean.getPartNumber(), this.this$0.mDetailBean.getVendorCode(), this.this$0.mSubCodeBeanMap, this.this$0.getString(R.string.pin_statistic_goods_detail_2nd_from_group_detail), this.this$0.origin);
    }
}
