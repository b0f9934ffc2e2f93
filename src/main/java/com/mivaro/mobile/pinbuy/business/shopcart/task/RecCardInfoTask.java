/*
 * Requests card information from the cart service, sending the card numbers and SMS code given to
 * the constructor plus optional device and version values gathered by setParams. setParams has to
 * run before the request body is built, or those extra values stay null and are left out. The
 * response handler records the server's code field in returnCode. A code of "1" becomes a
 * successful result holding a parsed RecCardBean, and any other code becomes a failed result
 * holding the server message.
 */
package com.mivaro.mobile.pinbuy.business.shopcart.task;

import android.text.TextUtils;

import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.manager.odin.OdinManager;
import com.mivaro.mobile.pinbuy.business.base.BaseActivity;
import com.mivaro.mobile.pinbuy.business.shopcart.bean.RecCardBean;
import com.mivaro.mobile.pinbuy.business.utils.SystemUtils;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 获取卡信息
 *
 */
public class RecCardInfoTask extends SuningJsonTask {
    // 接口获取
    private String returnCode;

    /**
     * Holds the raw code field of the last parsed response; it stays null until onNetResponse
     * runs, and network errors do not set it.
     */
    public String getReturnCode() {
        return returnCode;
    }

    private String detect;
    private String deviceToken;
    private String dfpToken;
    private String appVersion;
    private String cardNumbers;
    private String smsCode;

    public RecCardInfoTask(String cardNumbers, String smsCode) {
        this.cardNumbers = cardNumbers;
        this.smsCode = smsCode;
    }

    /**
     * Reads the local device token, the device-fingerprint token, the MMUtils parameter for
     * Collector.SCENE.RUSH and the app version name; any of these that come back empty are skipped
     * by getRequestBody.
     */
    public void setParams(BaseActivity activity) {
        deviceToken = OdinManager.getLocalOdin(activity);
        dfpToken = DeviceFpManager.getToken();
        detect = MMUtils.getMMParam(activity, Collector.SCENE.RUSH);
        appVersion = activity.getDeviceInfoService().versionName;
    }

    @Override
    public int getMethod() {
        return 1;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PIN_BUY_URL + "pgs/cart/private/recCardInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("cardNumbers", cardNumbers));
        params.add(new BasicNameValuePair("smsCode", smsCode));

        // Card numbers and SMS code are added even when null, while the four device values are
        // added only when non-empty, so a task whose setParams was never called sends just the
        // first two pairs.
        if (!TextUtils.isEmpty(deviceToken)) {
            params.add(new BasicNameValuePair("deviceToken", deviceToken));
        }
        if (!TextUtils.isEmpty(dfpToken)) {
            params.add(new BasicNameValuePair("dfpToken", dfpToken));
        }
        if (!TextUtils.isEmpty(detect)) {
            params.add(new BasicNameValuePair("detect", detect));
        }
        if (!TextUtils.isEmpty(appVersion)) {
            params.add(new BasicNameValuePair("appVersion", appVersion));
        }
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject json) {
        String code = json.optString("code");
        returnCode = json.optString("code");
        BasicNetResult result;
        // Any code other than "1", including a missing code that optString reads as an empty
        // string, yields a failed result carrying msg.
        if ("1".equals(code)) {
            RecCardBean bean = SystemUtils.parseJsonToObject(json.toString(), RecCardBean.class);
            result = new BasicNetResult(true, bean);
        } else {
            result = new BasicNetResult(false, json.optString("msg"));
        }
        return result;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, error);
    }

}
