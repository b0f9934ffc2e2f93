/*
 * Posts a trust ticket to the ids/login path for DoubleCheck2Activity and converts the JSON reply
 * into a result. The body combines the ticket and target URL with fixed agent, remember-me and
 * channel fields and the shared common parameters. parseResult treats res_code 1 as success and
 * the not-binding error code as a -3 result carrying snapshotId. Everything else, including a null
 * body or a transport error, is failure.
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

public class TrustLoginTask extends SuningJsonTask {

    /**
     * Sent under the trustTicket field name rather than ticket.
     */
    private String trustTicket;
    private String targetUrl;

    @Override
    public SuningNetResult onNetResponse(Object result) {
        return parseResult((JSONObject) result);
    }

    public TrustLoginTask(String trustTicket, String targetUrl) {
        this.trustTicket = trustTicket;
        this.targetUrl = targetUrl;
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.PASSPORT_SUNING_COM +"ids/login";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> nvps = new ArrayList<>();
        nvps.add(new BasicNameValuePair("trustTicket", trustTicket));
        nvps.add(new BasicNameValuePair("targetUrl", targetUrl));
        nvps.add(new BasicNameValuePair("viewType", "json"));
        // Unlike LoginTask, this body has no sysCode or loginTheme and sends agentType instead.
        nvps.add(new BasicNameValuePair("agentType", "app"));
        nvps.add(new BasicNameValuePair("rememberMe", "true"));
        nvps.add(new BasicNameValuePair("rememberMeType", "app"));
        nvps.add(new BasicNameValuePair("loginChannel", "208000202054"));
        nvps.add(new BasicNameValuePair("client", "app"));
        CommonParamsUtil.addCommonParams(nvps);
        return nvps;
    }

    public SuningNetResult parseResult(JSONObject result) {
        SuningNetResult res;
        if (result == null) {
            res = new BasicNetResult(false);
        } else {
            // Success comes from the string res_code, not from a success boolean as in LoginTask.
            // A missing res_code never equals 1.
            String statusCode = result.optString("res_code");
            String errorCode = result.optString("errorCode");
            if ("1".equals(statusCode)) {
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
        // Transport errors yield the same plain failure as an unrecognised reply.
        return new BasicNetResult(false);
    }
}
