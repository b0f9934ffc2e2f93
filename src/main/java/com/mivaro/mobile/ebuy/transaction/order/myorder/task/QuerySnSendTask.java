/*
 * Asks the order service for the return-shipping address of an order item. The constructor fixes
 * the order id, vendor code and statistics details, and setOmsItemId supplies the item id.
 * getRequestBody sends these with the client type and the order version from OrderPageRouter.
 * onNetResponse parses a SnSendInfoModel only when retCode is "0".
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.SnSendInfoModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description :查询苏宁寄件地址
 */
public class QuerySnSendTask extends CartBaseTask {

    private String orderId;
    private String omsItemId;
    private String vendorCode;

    public QuerySnSendTask(String pageName, Context context, String orderId, String vendorCode) {
        super(R.string.ts_order_query_sn_send);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs_zycsh_20069", context.getString(R.string.ts_order_query_sn_send_error));
        this.orderId = orderId;
        this.vendorCode = vendorCode;
    }

    /**
     * Should be called before the request body is built; otherwise the field is still null when
     * getRequestBody reads it.
     */
    public void setOmsItemId(String omsItemId) {
        this.omsItemId = omsItemId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/order/querySnSend.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("orderId", orderId));
        nvps.add(new BasicNameValuePair("omsItemId", omsItemId));
        nvps.add(new BasicNameValuePair("vendorCode", vendorCode));
        nvps.add(new BasicNameValuePair("clientType", "android"));
        // The version is read from OrderPageRouter when the body is built, not when the task is
        // created.
        nvps.add(new BasicNameValuePair("version", OrderPageRouter.getOrderVersion()));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result = null;
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        // Success needs retCode exactly "0". A missing retCode reads as an empty string and takes
        // the failure branch, which reports retCode and errMsg to statistics and returns a false
        // result with no data.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            // The model is built from the whole response object, not from a nested field.
            SnSendInfoModel model = new SnSendInfoModel(response);
            result = new BasicNetResult(true, model);
        } else {
            result = new BasicNetResult(false);
            onResponsFail(retCode, errMsg);
        }
        return result;
    }
}
