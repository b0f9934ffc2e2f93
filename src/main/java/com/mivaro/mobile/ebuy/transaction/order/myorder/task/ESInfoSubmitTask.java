/*
 * Submits certification details for an energy-subsidy order. It sends the order id, phone number,
 * certificate type and code, four picture URLs, and a fixed fromPage value. The caller constructs
 * it with a page name and Context, calls setParams with all eight values, then runs it.
 * getRequestBody copies the fields into request pairs, so any value not set is still null.
 * onNetResponse reports the outcome for the ORDER module and returns either a bare success or a
 * failure carrying the server message.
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
 * 能效补贴详情-提交
 *
 */

public class ESInfoSubmitTask extends CartBaseTask {
    private String orderId;
    private String phoneNum;
    private String certType;
    private String certCode;
    private String urlp1;
    private String urlp2;
    private String urlp3;
    private String urlp4;

    public ESInfoSubmitTask(String pageName,Context context) {
        super(R.string.submit_jieneng_butie);// 标记当前执行业务动作的唯一标识
        setModuleClass(TSStatisticTool.ModuleTypeEnum.ORDER, pageName, "ofs-jnbt-20033", context.getString(R.string.ts_order_jnbt_submit_sys_or_net_error));
    }

    /**
     * The arguments are positional and all Strings, so swapping the urlp values, or certType and
     * certCode, still compiles. urlp1 to urlp4 map to picUrl1 to picUrl4 in that order.
     */
    public void setParams(String orderId, String phoneNum, String certType, String certCode,
                          String urlp1, String urlp2, String urlp3, String urlp4) {
        this.orderId = orderId;
        this.phoneNum = phoneNum;
        this.certType = certType;
        this.certCode = certCode;
        this.urlp1 = urlp1;
        this.urlp2 = urlp2;
        this.urlp3 = urlp3;
        this.urlp4 = urlp4;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        return SuningUrl.ORDER_SUNING_COM + "mobile/v1/jnbt/submitCertificationInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("fromPage", "mobile"));
        params.add(new BasicNameValuePair("orderId", orderId));
        params.add(new BasicNameValuePair("phoneNum", phoneNum));
        params.add(new BasicNameValuePair("certType", certType));
        params.add(new BasicNameValuePair("certCode", certCode));
        params.add(new BasicNameValuePair("picUrl1", urlp1));
        params.add(new BasicNameValuePair("picUrl2", urlp2));
        params.add(new BasicNameValuePair("picUrl3", urlp3));
        params.add(new BasicNameValuePair("picUrl4", urlp4));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        // Success is keyed on resultCode, not retCode as in the other tasks here. A value of "0"
        // gives BasicNetResult(true) with no data. Any other value, including "" when the key is
        // missing, reports failure and returns a failed result with the value 1 and resultMsg.
        String result = jsonObject.optString("resultCode");
        if ("0".equals(result)) {
            onResponsSuccess();
            return new BasicNetResult(true);
        } else {
            String msg = jsonObject.optString("resultMsg");
            onResponsFail(result,msg);
            return new BasicNetResult(false, 1, msg);
        }
    }
}
