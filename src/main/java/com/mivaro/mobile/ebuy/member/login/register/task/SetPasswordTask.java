/*
 * Posts an access token, a password and a public key to create the account and set its password.
 * On success it returns the access token from the reply, and on failure the server message. All
 * inputs are final, so an instance always sends the same three values.
 */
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
 * 短信注册后创建帐号并设置密码：成功时数据为服务端给出的登录令牌；失败时数据为服务端提示，无网络时失败码为2
 */
public class SetPasswordTask extends SuningJsonTask {

    private final String accessToken;
    private final String password;
    private final String publicKey;

    public SetPasswordTask(String accessToken, String password, String publicKey) {
        this.accessToken = accessToken;
        this.password = password;
        this.publicKey = publicKey;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "smsLogin/createAndSetPwd.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("accessToken", accessToken));
        params.add(new BasicNameValuePair("password", password));
        params.add(new BasicNameValuePair("publicKey", publicKey));
        // This uses the same SMS parameter set as the code-sending task.
        CommonParamsUtil.addSmsParams(params);
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        if ("1".equals(response.optString("code"))) {
            // The success data is the reply's accessToken, and optString turns it into an empty
            // string if the key is absent.
            return new BasicNetResult(true, response.optString("accessToken"));
        }
        return new BasicNetResult(false, response.optString("msg"));
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        // A transport error keeps its error type as the failure code and its message as the data.
        return new BasicNetResult(error.errorType, error.getMessage());
    }
}
