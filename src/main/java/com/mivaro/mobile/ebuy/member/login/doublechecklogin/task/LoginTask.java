/*
 * Posts a ticket-based login to the ids/login path and turns the JSON reply into a result for
 * DoubleCheckActivity. The request body uses the three constructor values, fixed channel and
 * remember-me fields, and the shared common parameters. parseResult maps the reply to success, to
 * a -3 not-bound result, or to plain failure.
 */
package com.mivaro.mobile.ebuy.member.login.doublechecklogin.task;

import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoginTask extends SuningJsonTask {

    private String targetUrl;
    private String sysCode;
    private String ticket;

    @Override
    public SuningNetResult onNetResponse(Object result) {
        // The body arrives as Object and is cast to JSONObject. A null body reaches parseResult's
        // failure case.
        return parseResult((JSONObject) result);
    }

    public LoginTask(String targetUrl, String sysCode, String ticket) {
        this.targetUrl = targetUrl;
        this.sysCode = sysCode;
        this.ticket = ticket;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM + "ids/login";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("targetUrl", targetUrl));
        nvps.add(new BasicNameValuePair("sysCode", sysCode));
        nvps.add(new BasicNameValuePair("ticket", ticket));
        nvps.add(new BasicNameValuePair("viewType", "json"));
        // Fixed values sent on every request; only targetUrl, sysCode and ticket vary.
        nvps.add(new BasicNameValuePair("loginChannel", "208000202054"));
        nvps.add(new BasicNameValuePair("loginTheme", "b2c"));
        nvps.add(new BasicNameValuePair("rememberMe", "true"));
        nvps.add(new BasicNameValuePair("rememberMeType", "app"));
        nvps.add(new BasicNameValuePair("client", "app"));
        // The shared parameters are appended after the task-specific ones.
        CommonParamsUtil.addCommonParams(nvps);

        return nvps;
    }

    public SuningNetResult parseResult(JSONObject result) {
        SuningNetResult res;
        if (result == null) {
            res = new BasicNetResult(false);
        } else {
            // optBoolean gives false when success is missing, so a reply without that field counts
            // as failure.
            boolean success = result.optBoolean("success");
            String errorCode = result.optString("errorCode");  //trustLoginUserNotBinding 注册
            if (success) {
                res = new BasicNetResult(true);
            } else if ("trustLoginUserNotBinding".equals(errorCode)) {
                res = new BasicNetResult(-3, result.optString("snapshotId"));
            } else {
                res = new BasicNetResult(false);
            }
        }
        return res;
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Transport errors map to plain failure, which the activity treats like any unknown reply
        // by forwarding to targetUrl.
        return new BasicNetResult(false);
    }
}
