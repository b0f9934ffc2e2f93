/*
 * Loads the payment-success details for one or more orders. The caller sets orderIds before the
 * request body is built. The body then adds a detect parameter from MMUtils, a device fingerprint
 * token, the device info version name and the cart version. Every parsed reply is wrapped in a
 * model together with the order ids, code and message, and a non-"0" code is also reported to the
 * failure hook.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import android.content.Context;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.Cart4DetailModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Cart4DetailTask extends CartBaseTask {
    private Context mContext;
    private String orderIds;

    /**
     * Must be called before getRequestBody runs, because the constructor does not set orderIds.
     */
    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public Cart4DetailTask(String flowName, Context mContext) {
        super(R.string.ts_pay_cart4);
        this.mContext = mContext;
        // Registers the module type, flow name, an error code and a localized message with the
        // base task. mContext is dereferenced here, so it must not be null.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, flowName, "ofs-cart4-10025",
                (mContext.getString(R.string.ts_pay_cart4_sys_or_net_error)));
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/pay/paySuccess.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("orderIds", orderIds));
        nameValuePairs.add(new BasicNameValuePair("detect", MMUtils.getMMParam(mContext, Collector.SCENE.OTHER)));
        nameValuePairs.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        nameValuePairs.add(new BasicNameValuePair("outVersion", BaseModule.getDeviceInfoService().versionName));
        nameValuePairs.add(new BasicNameValuePair("clientType", "android"));
        nameValuePairs.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));
        return nameValuePairs;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject rootObject) {
        String retCode = rootObject.optString("retCode");
        String errMsg = rootObject.optString("errMsg");
        if ("0".equals(retCode)) {
            onResponsSuccess();
        } else {
            onResponsFail(retCode, errMsg);
        }
        // The result is marked successful even when retCode is not "0", so callers must read the
        // code and message from the model to tell the outcomes apart.
        return new BasicNetResult(true, new Cart4DetailModel(rootObject, orderIds, retCode, errMsg));
    }

}
