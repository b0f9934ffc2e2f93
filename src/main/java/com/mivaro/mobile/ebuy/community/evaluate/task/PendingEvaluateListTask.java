/*
 * Reuses the pending-products list request and reshapes its successful result. The parent's
 * parsing runs first, and only its order list is carried into a new EvaluateListData.
 */
package com.mivaro.mobile.ebuy.community.evaluate.task;

import com.mivaro.mobile.ebuy.community.evaluate.model.EvaluateListData;
import com.mivaro.mobile.ebuy.community.evaluate.model.WaitEvaProductListInfo;
import com.mivaro.mobile.ebuy.community.evaluate.request.WaitEvaProductListRequest;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.json.JSONObject;

/**
 * 待评价商品的一页，同新版待评价列表的请求；成功时结果是这一页的商品。
 * 没有待评价商品时失败码为 259
 */
public class PendingEvaluateListTask extends WaitEvaProductListRequest {

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result = super.parseResponse(json);
        // A failed parent result is handed back unchanged, so the caller sees it exactly as the
        // parent built it.
        if (!result.isSuccess()) {
            return result;
        }
        EvaluateListData data = new EvaluateListData();
        data.list.addAll(((WaitEvaProductListInfo) result.getData()).getOrderList());
        return new BasicNetResult(true, data);
    }
}
