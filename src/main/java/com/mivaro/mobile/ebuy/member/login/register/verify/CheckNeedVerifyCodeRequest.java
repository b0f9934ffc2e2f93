/*
 * Asks the registration server whether the current registration needs an extra verification step,
 * and sends device risk-detection data with the request. setNeedVerify(true) has to be called
 * before the body is built, otherwise getRequestBody returns null instead of a list. parseResponse
 * treats only a COMPLETE code as success. Any other reply gives a false result, and a transport
 * error gives a result holding only the error message.
 */
package com.mivaro.mobile.ebuy.member.login.register.verify;

import android.text.TextUtils;

import com.mivaro.detect.service.GestureUtils;
import com.mivaro.mmds.Collector;
import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.LoginManager;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.BaseNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.module.Module;
import com.mivaro.mobile.riskm.MMUtils;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.DeviceFpManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CheckNeedVerifyCodeRequest extends BaseNetTask {
    /** 是否需要验证 */
    private boolean needVerify;

    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        // Only the error message is passed on, and no failure is reported here.
        return new BasicNetResult(error.getMessage());
    }

    @Override
    protected String getTaskClassName() {
        return "com.mivaro.mobile.ebuy.member.login.register.task.CheckNeedVerifyCodeTask";
    }

    @Override
    protected String getBusinessName() {
        return LoginStrings.getString(R.string.login_reg_fk);
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/checkshow.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = null;
        // When needVerify is false, the body is null rather than an empty list.
        if (needVerify) {
            String versionName = LoginManager.getInstance().getDeviceInfoService().versionName;
            String detect;
            params = new ArrayList<>();
            // The detection parameter comes from MMUtils for the register scene. If that throws
            // NullPointerException, GestureUtils supplies the value instead, and any other
            // exception propagates to the caller.
            try {
                detect = MMUtils.getMMParam(Module.getApplication(), Collector.SCENE.REGISTER);
            } catch (NullPointerException e) {
                detect = GestureUtils.getParam();
            }
            params.add(new BasicNameValuePair("detect", detect));
            // The device fingerprint token is read from DeviceFpManager each time the body is
            // built.
            params.add(new BasicNameValuePair("dfpToken", DeviceFpManager.getToken()));
            params.add(new BasicNameValuePair("appCode", ""));
            params.add(new BasicNameValuePair("appVersion", versionName));
            params.add(new BasicNameValuePair("channel", ""));

        }
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        SuningNetResult result;
        JSONObject resultObject = json.optJSONObject("");
        if (resultObject == null) {
            reportFailure("", "", "json: null");
            result = new BasicNetResult(false);
        } else {
            String failCode = resultObject.optString("code");
            // COMPLETE, in any letter case, is the only success.
            if (!TextUtils.isEmpty(failCode) && "COMPLETE".equalsIgnoreCase(failCode)) {
                reportSuccess();
                result = new BasicNetResult(true);
            } else {
                // An empty or missing code fails without a report, while any other non-COMPLETE
                // code is reported together with the whole JSON reply.
                if (!TextUtils.isEmpty(failCode)) {
                    reportFailure("", "code value not complete", "json:" + json.toString());
                }
                result = new BasicNetResult(false);
            }
        }
        return result;
    }

    @Override
    public SuningNetResult onNetResponse(Object paramT) {
        return parseResponse((JSONObject) paramT);
    }

    /**
     * Decides whether getRequestBody builds any fields, so call it before the body is built.
     */
    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }
}
