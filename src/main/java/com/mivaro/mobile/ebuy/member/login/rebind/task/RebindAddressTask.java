/*
 * GET request that looks up region names for one code passed in the query string. Success needs
 * ret.code to equal "COMPLETE" and a data object, and data is then wrapped in RebindAddressInfo.
 * Otherwise the result fails with ret.msg, or an empty message when ret is absent.
 */
package com.mivaro.mobile.ebuy.member.login.rebind.task;

import com.mivaro.mobile.ebuy.member.login.rebind.model.RebindAddressInfo;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.List;

/**
 * 重绑账号：按“省-市-区县”编码查询地址名称。成功时数据为RebindAddressInfo
 */
public class RebindAddressTask extends SuningJsonTask {

    private final String regCode;

    public RebindAddressTask(String regCode) {
        this.regCode = regCode;
    }

    @Override
    public String getUrl() {
        // regCode is appended as given, with no encoding.
        return SuningUrl.REG_SUNING_COM + "app/queryRegionName.do?regCode=" + regCode;
    }

    @Override
    public int getMethod() {
        return METHOD_GET;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // No body; the code travels only in the url.
        return null;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        JSONObject ret = response.optJSONObject("ret");
        JSONObject data = response.optJSONObject("data");
        if (ret != null && "COMPLETE".equals(ret.optString("code")) && data != null) {
            return new BasicNetResult(true, new RebindAddressInfo(data));
        }
        return new BasicNetResult(false, ret == null ? "" : ret.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // Transport errors skip the JSON checks and pass on the error type and message.
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
