/*
 * Asks the order service to resend a card message for one order line. setParams stores the order
 * id and item id, and getRequestBody sends them. onNetResponse reports retCode to statistics and
 * returns errMsg as the result's data.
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
 * Description :再次发送PPTV信息到手机
 */
public class SendPptvCardMessageTask extends CartBaseTask {

    private String omsOrderId;
    private String omsOrderItemId;

    public SendPptvCardMessageTask(String pageName, Context mContext) {
        super(R.string.send_pasword_again);
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-cfkm-10049", mContext.getString(R.string.ts_order_sys_or_net_errors));
    }

    /**
     * Must be called before the request body is built, because both fields start null.
     */
    public void setParams(String omsOrderId, String omsOrderItemId) {
        this.omsOrderId = omsOrderId;
        this.omsOrderItemId = omsOrderItemId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/onlineOrder/sendPptvCardMessage.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("omsOrderId", omsOrderId));
        nvps.add(new BasicNameValuePair("omsOrderItemId", omsOrderItemId));
        return nvps;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        BasicNetResult result = null;
        String retCode = response.optString("retCode");
        String errMsg = response.optString("errMsg");
        // Success needs retCode exactly "0". Anything else, including a missing code, is reported
        // as a failure with retCode and errMsg.
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }
        // The result is marked true on both branches and carries errMsg, which is an empty string
        // when the server sends none. The caller therefore gets the server's message text whatever
        // the outcome.
        result = new BasicNetResult(true, errMsg);
        return result;
    }
}
