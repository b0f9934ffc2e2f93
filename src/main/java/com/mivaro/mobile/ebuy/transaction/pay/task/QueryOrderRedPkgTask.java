/*
 * Builds a GET request to queryOrderRedPkg.do for a set of order ids and turns the reply into a
 * GuaguaCardInfo. The request carries the order ids, a risk-detection parameter, the device
 * fingerprint token, and app and cart version fields. The constructor reads strings through the
 * context and registers PAY-module reporting, so the context must be non-null when the task is
 * created. onNetResponse passes retCode to the base class's success or fail hook, but it returns a
 * successful result whatever the code is. A network error gives a failed result with no data.
 */
package com.mivaro.mobile.ebuy.transaction.pay.task;

import android.content.Context;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.config.CartConstants;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.pay.model.GuaguaCardInfo;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.service.transaction.modle.TSSystemProperty;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 刮刮卡任务
 *
 */
public class QueryOrderRedPkgTask extends CartBaseTask {

    /**
     * Sent as given, with no trimming; a null value goes into the body unchanged.
     */
    private String orderIds;
    /**
     * Kept past the constructor because getRequestBody needs it again for MMUtils.getMMParam.
     */
    private Context mContext;

    public QueryOrderRedPkgTask(Context context, String pageNum, String orderIds) {
        super(R.string.ts_pay_cart4_guagua_card);
        this.orderIds = orderIds;
        mContext = context;
        // Passes the page number, a fixed code string and a localized error text to the base class
        // before any request is made.
        setModuleClass(TSStatisticTool.ModuleTypeEnum.PAY, pageNum, "ofs-ggkyc-20060",
                mContext.getString(R.string.ts_pay_cart4_guagua_card_error));
    }

    @Override
    public int getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v2/bonus/queryOrderRedPkg.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {

        List<NameValuePair> body = new ArrayList<NameValuePair>();
        body.add(new BasicNameValuePair("orderIds", orderIds));

        // The detect value is computed again each time the body is built, using the OTHER scene;
        // the next two lines send the same fingerprint token under two keys.
        body.add(new BasicNameValuePair("detect", MMUtils.getMMParam(mContext, Collector.SCENE.OTHER)));
        body.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
        body.add(new BasicNameValuePair("egoToken", DeviceFpManager.getToken()));

        body.add(new BasicNameValuePair("outVersion", BaseModule.getDeviceInfoService().versionName));
        body.add(new BasicNameValuePair("clientType", "android"));
        body.add(new BasicNameValuePair("version", CartConstants.getCartVersion(TSSystemProperty.OFS)));

        return body;

    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {

        SuningNetResult result = null;
        String code = response.optString("retCode");
        String msg = response.optString("errMsg");
        // Comparing from the literal side avoids a null check; a missing retCode reads as "" and
        // goes to the fail hook.
        if ("0".equals(code)) {
            onResponsSuccess();
        } else {
            onResponsFail(code, msg);
        }
        // The result is always true, so a non-zero retCode reaches callers as success; only the
        // fail hook sees it.
        result = new BasicNetResult(true, new GuaguaCardInfo(response));
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Gives a failed result with no payload and no message.
        return new BasicNetResult(false);
    }
}
