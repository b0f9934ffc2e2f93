/*
 * Asks the server to confirm a delayed-receipt request sent to the factory, using a request URL
 * that the caller supplies. The constructor records the order id, an event code and a fallback
 * failure text for statistics. getUrl appends client type and version to that URL. The response
 * handler reports success or failure back to the base task.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.OrderPageRouter;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;

import java.util.List;

import org.json.JSONObject;

/**
 * 联系厂商延迟收货确认
 */
public class FactorySendDelayConfirmTask extends CartBaseTask {
    /**
     * Full request URL from the caller. getUrl appends its parameters after an "&", so this value
     * must already contain a query string.
     */
    String url;

    /**
     * The orderId is used only for the statistics registration. It does not go into the request,
     * which carries only what the caller put into url.
     */
    public FactorySendDelayConfirmTask( Context context, String orderId,String url) {
        super(R.string.ts_order_delay_factory);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, orderId,"ofs-csycsh-20053",context.getString(R.string.ts_order_delay_factory_fail));
        this.url=url;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // For example, "x?a=1" becomes "x?a=1&clientType=android&version=" followed by the order
        // version.
        return url + "&clientType=android&version="
                + OrderPageRouter.getOrderVersion();
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Returns null rather than a list, because all request data travels in the URL.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String retCode = json.optString("retCode");
        String errMsg = json.optString("errMsg");
        // Only retCode "0" counts as success. A missing retCode reads as "" through optString and
        // so falls to the failure branch, which passes the server's errMsg on as the result
        // message.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            return new BasicNetResult(true);
        } else {
            onResponsFail(retCode, errMsg);
            return new BasicNetResult(errMsg);
        }

    }
}
