/*
 * Asks the server to notify delivery for a single order identified by the id given to setParams.
 * Construction registers the task with the base class's statistics under a fixed code and error
 * text. The reply's retCode picks the success or failure hook, and in both cases the server's
 * errMsg becomes the result payload.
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

public class OrderNotifyDeliveryTask extends CartBaseTask {

    private String orderId;

    public OrderNotifyDeliveryTask(String moduleClass, Context context) {
        super(R.string.order_item_notify_send);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, moduleClass, "ofs-wsddzycs-10011",  context.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * Must be set before the request body is built. A null id is still added as a pair.
     */
    public void setParams(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return 0;
    }


    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/onlineOrder/notifySend.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("orderId", orderId));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {

        BasicNetResult rs;
        String retCode = json.optString("retCode");
        String errMsg =  json.optString("errMsg");
        // errMsg is passed through on success as well, so callers can show the server's message in
        // either case.
        if ("0".equals(retCode)) {
            onResponsSuccess();
            rs = new BasicNetResult(true, errMsg);
        } else {
            onResponsFail(retCode, errMsg);
            rs = new BasicNetResult(false, errMsg);

        }
        return rs;
    }

}
