package com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.activity;

import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.bean.LabelListBean;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.utils.GoodsDetailUtils;
import com.mivaro.mobile.pinbuy.display.pinbuy.goodsdetail.view.TagCloudLayout;

import java.util.List;

/**
 * 标签点击事件
 */
class GoodsDetailActivity$6 implements TagCloudLayout.TagItemClickListener {
    final GoodsDetailActivity activity;
    final List labelList;

    GoodsDetailActivity$6(GoodsDetailActivity activity, List labelList) {
        this.activity = activity;
        this.labelList = labelList;
    }

    /**
     * If the first label's revflag is "01", tap 0 becomes position -1 with num 1, and later tags
     * shift down one with num 0 (tap 3 gives 2). Otherwise position is unchanged, num 0.
     */
    public void itemClick(int position) {
        int num = 1;
        if ("01".equals(((LabelListBean) this.labelList.get(0)).revflag)) {
            if (position == 0) {
                position = -1;
            } else {
                num = 0;
                --position;
            }
        } else {
            num = 0;
        }

        GoodsDetailUtils.getInstance().gotoEbuyEval(this.activity, this.activity.evalJson, this.activity.productCode, this.activity.shopCode, this.activity.subFlag, position, num);
    }
}
