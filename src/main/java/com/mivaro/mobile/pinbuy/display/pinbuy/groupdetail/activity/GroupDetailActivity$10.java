/*
 * Handles the reply to a sold-count request. It copies each FlashSaleSellCountModel's saledStore
 * into a map under the same key, picks the entry for the current detail bean's part number and
 * writes a formatted sold label into mTvPinNum. A failed or null result, or an empty map, leaves
 * the label untouched.
 */
package com.mivaro.mobile.pinbuy.display.pinbuy.groupdetail.activity;

import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask;
import com.mivaro.mobile.pinbuy.R;
import com.mivaro.mobile.pinbuy.display.pinbuy.flashsale.model.FlashSaleSellCountModel;
import com.mivaro.mobile.pinbuy.display.pinbuy.utils.StringUtil;

import java.util.HashMap;

class GroupDetailActivity$10 implements SuningNetTask.OnResultListener {
    final GroupDetailActivity this$0;

    GroupDetailActivity$10(GroupDetailActivity groupDetailActivity) {
        this.this$0 = groupDetailActivity;
    }

    @Override // com.mivaro.mobile.ebuy.snsdk.net.task.SuningNetTask.OnResultListener
    public <T> void onResult(SuningNetTask<T> task, SuningNetResult result) {
        if (result != null && result.isSuccess()) {
            HashMap<String, FlashSaleSellCountModel> data = (HashMap) result.getData();
            if (data != null && !data.isEmpty()) {
                // sold count keyed by part number
                HashMap<String, Object> saleNum = new HashMap<>();
                for (String goodsId : data.keySet()) {
                    saleNum.put(goodsId, data.get(goodsId).saledStore);
                }
                Integer existtNum = null;
                if (this.this$0.mDetailBean != null) {
                    // The lookup uses the part number, so the reply's keys must be part numbers; a
                    // missing detail bean or an absent key leaves existtNum null.
                    existtNum = (Integer) saleNum.get(this.this$0.mDetailBean.getPartNumber());
                }
                // When there is no count for this goods, the label is cleared instead of keeping
                // an earlier figure.
                if (existtNum == null) {
                    this.this$0.mTvPinNum.setText("");
                    return;
                }
                String str = existtNum.toString();
                // The raw count text, e.g. "12345", goes through convertSoldNumToTenThousand
                // before it is placed into the sold-number format string.
                String salecounts = StringUtil.convertSoldNumToTenThousand(this.this$0, str);
                String saleStatistic = String.format(this.this$0.getString(R.string.pin_home_daily_rc_sold_num), salecounts);
                this.this$0.mTvPinNum.setText(saleStatistic);
            }
        }
    }
}
