/*
 * Requests logistics information for a review gift item and wraps the reply. The identifiers are
 * fixed at construction. getRequestBody always sends orderId, vendorCode and omsItemId with the
 * client type and version, and has no omsOrderId fallback. onNetResponse treats only retCode "0"
 * as a success and reports every other value through onResponsFail with errMsg.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.logistics.model.LogisticDetailModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 查询评价赠品的物流信息
 */
public class QueryReviewGiftLogisticTask extends CartBaseTask {

    private String orderId;
    private String omsItemId;
    private String vendorCode;

    public QueryReviewGiftLogisticTask(String fromModuleName, Context ctx, String orderId, String vendorCode,
                                       String omsItemId) {
        super(R.string.order_item_query_logistic);
        this.orderId = orderId;
        this.vendorCode = vendorCode;
        this.omsItemId = omsItemId;

        // Uses the same module and error code as the package detail query, so failures of both
        // tasks are recorded under one code.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, fromModuleName, "ofs-ckwlzy-10034", ctx
                .getString(R.string.ts_order_sys_or_net_errors));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/logistic/queryReviewGiftLogistic.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // orderId is sent as given, with no empty check, unlike the package task.
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("omsItemId", omsItemId));
        params.add(new BasicNameValuePair("clientType", "android"));
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result;

        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        // A missing retCode reads as "" and takes the failure branch.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            // The model is always built with the flag true here. In the package task the flag
            // instead follows setFromNewLogistic.
            result = new BasicNetResult(true, new LogisticDetailModel(response, true));
        } else {
            onResponsFail(retCode, errMsg);
            result = new BasicNetResult(errMsg);
        }
        return result;
    }

}
