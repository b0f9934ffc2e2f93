/*
 * Calls the delayed-confirmation endpoint for an order identified by order id and vendor code. The
 * constructor sets up ORDER-module reporting, and setParams must run before getRequestBody reads
 * the two fields. onNetResponse both reports the outcome and returns it.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 确认延迟收货
 */
public class CshopDelayConfirmTask extends CartBaseTask {

    private String orderId;
    private String vendorCode;

    public CshopDelayConfirmTask(String pageName,Context context) {
        super(R.string.delay_get_product);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-ycsh-10045", context.getString(R.string.ts_order_sys_or_net_errors));
    }

    public void setParams(String orderId, String vendorCode) {
        this.orderId = orderId;
        this.vendorCode = vendorCode;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/onlineOrder/cshopDelayConfirm.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("vendorCode", vendorCode));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        String retCode = jsonObject.optString("retCode");
        String errMsg = jsonObject.optString("errMsg");
        // A retCode of "0" reports success and returns a successful result carrying errMsg, which
        // is "" when that key is absent. Any other code, including a missing one, reports failure
        // with retCode and errMsg and returns a failed result with errMsg. For example, retCode
        // "2" with errMsg "x" gives onResponsFail("2", "x").
        if ("0".equals(retCode)) {
            onResponsSuccess();
            return new BasicNetResult(true, errMsg);
        } else {
            onResponsFail(retCode,errMsg);
            return new BasicNetResult(errMsg);
        }
    }
}
