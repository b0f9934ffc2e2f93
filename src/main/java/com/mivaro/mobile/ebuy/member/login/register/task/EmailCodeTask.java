package com.mivaro.mobile.ebuy.member.login.register.task;

import com.mivaro.mobile.ebuy.member.login.util.CommonParamsUtil;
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
 * 发送邮箱注册验证码。失败时数据为服务端提示
 */
public class EmailCodeTask extends SuningJsonTask {

    private final String email;

    public EmailCodeTask(String email) {
        this.email = email;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/sendRegisterCode.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("account", email));
        params.add(new BasicNameValuePair("sceneId", "REG_NORMAL_EPP"));
        params.add(new BasicNameValuePair("accountType", "2"));
        CommonParamsUtil.addSmsParams(params);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if ("1".equals(response.optString("code"))) {
            return new BasicNetResult(true);
        }
        return new BasicNetResult(false, response.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
