/*
 * Builds the request for one package's logistics detail and turns the JSON reply into a result.
 * The constructor stores the order identifiers and registers the statistics code used on failure.
 * setFromNewLogistic must be called before the request body is built, because getRequestBody reads
 * the flag and onNetResponse passes the same flag on to LogisticDetailModel. A reply counts as a
 * success only when retCode is the string "0". Any other value, including a missing retCode (which
 * optString reads as ""), goes down the failure path with errMsg.
 */
package com.mivaro.mobile.ebuy.transaction.order.logistics.task;

import android.content.Context;
import android.text.TextUtils;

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
 * 查询包裹物流详情
 */
public class QueryPkgLogisticDetailTask extends CartBaseTask {

    /**
     * Adds the logisticNewFlag parameter when true, and is also handed to LogisticDetailModel when
     * the reply is parsed. It has to be set before the task runs.
     */
    private boolean isFromNewLogistic = false; // 是否是从新物流界面发送的请求

    private String orderId;
    private String omsOrderId;
    private String expNo;
    private String omsItemId;
    private String vendorCode;

    public QueryPkgLogisticDetailTask(String fromModuleName, Context ctx, String orderId, String omsOrderId,
                                      String vendorCode, String omsItemId, String expNo) {
        super(R.string.order_item_query_logistic);
        this.orderId = orderId;
        this.omsOrderId = omsOrderId;
        this.vendorCode = vendorCode;
        this.omsItemId = omsItemId;
        this.expNo = expNo;
        // A null or empty expNo becomes "", so the expNo parameter always carries a non-null
        // value.
        if(TextUtils.isEmpty(this.expNo)){
            this.expNo = "";
        }

        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, fromModuleName, "ofs-ckwlzy-10034", ctx
                .getString(R.string.ts_order_sys_or_net_errors));
    }

    public void setFromNewLogistic(boolean fromNewLogistic) {
        isFromNewLogistic = fromNewLogistic;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/logistic/queryPkgLogisticDetail.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        // omsOrderId takes priority, and the two ids are never sent together. For example,
        // omsOrderId "" and orderId "123" sends only orderId=123.
        if (!TextUtils.isEmpty(omsOrderId)) {
            params.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        } else {
            params.add(new BasicNameValuePair("orderId", orderId));
        }
        params.add(new BasicNameValuePair("expNo", expNo));
        params.add(new BasicNameValuePair("omsItemId", omsItemId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        params.add(new BasicNameValuePair("clientType", "android"));
        // When the flag is false the parameter is left out entirely; it is not sent as "0".
        if (isFromNewLogistic) {
            params.add(new BasicNameValuePair("logisticNewFlag", "1"));
        }
        params.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result;

        // optString returns "" for a missing key, so a reply without retCode fails the "0" check
        // below.
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        if ("0".equals(retCode)) {
            onResponsSuccess();
            // The model gets the same flag that decided whether logisticNewFlag was sent, so the
            // reply is parsed in the matching mode.
            result = new BasicNetResult(true, new LogisticDetailModel(response, isFromNewLogistic));
        } else {
            onResponsFail(retCode, errMsg);
            result = new BasicNetResult(errMsg);
        }
        return result;
    }

}
