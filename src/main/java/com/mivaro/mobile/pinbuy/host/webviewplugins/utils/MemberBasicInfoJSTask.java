/*
 * Network task for a web page. It sends queryEppActiveStat as its only request parameter and
 * forwards the response to the page's CallbackContext. A status of "success" together with a
 * result object calls success() with that object. Any other body is passed whole to error(), and a
 * network failure sends an empty error string. Each response path calls the callback once.
 */
package com.mivaro.mobile.pinbuy.host.webviewplugins.utils;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.mobile.ucwv.plugin.CallbackContext;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询会员基本信息，结果（result对象）原样回给页面；失败时回error
 */
public class MemberBasicInfoJSTask extends SuningJsonTask {
    private final CallbackContext mCallbackContext;
    /**
     * Defaults to "0" unless setParam is called before the request body is built.
     */
    private String queryEppActiveStat = "0";

    public MemberBasicInfoJSTask(CallbackContext callbackContext) {
        mCallbackContext = callbackContext;
    }

    public void setParam(String param) {
        this.queryEppActiveStat = param;
    }

    @Override
    public int getMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        // Only an environment of "sit" (in any letter case) adds the msi-web/ path segment; every
        // other environment uses the plain path.
        if ("sit".equalsIgnoreCase(SuningUrl.ENVIRONMENT)) {
            return SuningUrl.MY_API_SUNING_COM + "msi-web/api/member/queryMemberBaseInfo.do";
        }
        return SuningUrl.MY_API_SUNING_COM + "api/member/queryMemberBaseInfo.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Example: after setParam("1") the body holds the single pair queryEppActiveStat=1.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("queryEppActiveStat", queryEppActiveStat));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject jsonObject) {
        JSONObject result = jsonObject.optJSONObject("result");
        // A body with status "success" but no result object counts as an error.
        if ("success".equals(jsonObject.optString("status")) && result != null) {
            mCallbackContext.success(result.toString());
            return new BasicNetResult(true, result);
        }
        mCallbackContext.error(jsonObject.toString());
        return new BasicNetResult(false);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        mCallbackContext.error("");
        return new BasicNetResult(false);
    }
}
