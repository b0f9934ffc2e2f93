/*
 * Loads the energy-subsidy certification details for one order. It sends the order id set by
 * setParams and the app version name from the device info service. The reply is always wrapped in
 * an ESinfoOrderModel together with errorMsg, whatever the status code, while ORDER-module
 * reporting follows errCode. Network errors map to a result built from the error type with an
 * empty message.
 */
package com.mivaro.mobile.ebuy.transaction.order.myorder.task;

import android.content.Context;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.transaction.R;
import com.mivaro.mobile.ebuy.transaction.common.TransactionApplication;
import com.mivaro.mobile.ebuy.transaction.common.task.CartBaseTask;
import com.mivaro.mobile.ebuy.transaction.order.myorder.model.ESinfoOrderModel;
import com.mivaro.mobile.ebuy.transaction.service.util.TSStatisticTool;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 能效补贴详情
 *
 */

public class ESInfoTask extends CartBaseTask {
    private String orderId;

    public ESInfoTask(String pageName,Context context) {
        super(R.string.ts_order_jnbt_page);// 标记当前执行业务动作的唯一标识
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-jnbt-20031", context.getString(R.string.ts_order_jnbt_info_sys_or_net_error));
    }

    public void setParams(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/jnbt/queryCertificationInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("appVersion", TransactionApplication.getDeviceInfoService().versionName));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // The status keys differ from the other tasks: errCode must equal "0000" for success, and
        // the message comes from errorMsg. A value of "0" or a missing key counts as failure and
        // is reported with errMsg.
        String result = jsonObject.optString("errCode");
        String errMsg = jsonObject.optString("errorMsg");
        if ("0000".equals(result)) {
            onResponsSuccess();
        }else{
            onResponsFail(result,errMsg);
        }
        // The result is marked successful in both branches. errMsg is handed to the model, so it
        // is available alongside the parsed data.
        return new BasicNetResult(true, 1, new ESinfoOrderModel(jsonObject, errMsg));

    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, "");
    }
}
