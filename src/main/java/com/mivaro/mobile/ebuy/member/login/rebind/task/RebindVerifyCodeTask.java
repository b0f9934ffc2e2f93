package com.mivaro.mobile.ebuy.member.login.rebind.task;

import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.task.SuningJsonTask;
import com.mivaro.service.ebuy.config.SuningUrl;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 重绑账号：校验手机短信验证码。成功时数据为服务端返回的data（含token）；
 * 失败码：srsapp1001~srsapp1005为1001~1005，EI9999为1006，R0099为1007，R0001为1008，其它为1009（带服务端提示）
 */
public class RebindVerifyCodeTask extends SuningJsonTask {

    private static final String[] ERROR_CODES = {"srsapp1001", "srsapp1002", "srsapp1003", "srsapp1004",
            "srsapp1005", "EI9999", "R0099", "R0001"};

    private final String account;
    private final String sceneId;
    private final String code;

    public RebindVerifyCodeTask(String account, String sceneId, String code) {
        this.account = account;
        this.sceneId = sceneId;
        this.code = code;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/rebindVerifyCode.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("sceneId", sceneId));
        params.add(new BasicNameValuePair("code", code));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        JSONObject ret = response.optJSONObject("ret");
        String retCode = ret == null ? "" : ret.optString("code");
        if ("COMPLETE".equals(retCode)) {
            JSONObject data = response.optJSONObject("data");
            return new BasicNetResult(true, data == null ? new JSONObject() : data);
        }
        for (int i = 0; i < ERROR_CODES.length; i++) {
            if (ERROR_CODES[i].equals(retCode)) {
                return new BasicNetResult(1001 + i, ret.optString("msg"));
            }
        }
        return new BasicNetResult(1009, ret == null ? "" : ret.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
