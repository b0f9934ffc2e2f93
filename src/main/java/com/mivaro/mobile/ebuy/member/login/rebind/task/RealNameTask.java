package com.mivaro.mobile.ebuy.member.login.rebind.task;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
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
 * 重绑账号：实名信息校验（姓名、身份证号、原账号、流水号、token）。
 * 结果数据为Bundle：成功时含token、toPage，失败时含token、errMsg
 */
public class RealNameTask extends SuningJsonTask {

    private final String userName;
    private final String idNo;
    private final String aliasName;
    private final String transNo;
    private final String token;

    public RealNameTask(String userName, String idNo, String aliasName, String transNo, String token) {
        this.userName = userName;
        this.idNo = idNo;
        this.aliasName = aliasName;
        this.transNo = transNo;
        this.token = token;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/bindRegisterValidate.do";
    }

    @Override
    public int getMethod() {
        return METHOD_POST;
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("idNo", idNo));
        params.add(new BasicNameValuePair("aliasName", aliasName));
        params.add(new BasicNameValuePair("transNo", transNo));
        params.add(new BasicNameValuePair("terminal", "APP"));
        params.add(new BasicNameValuePair("token", token));
        return params;
    }

    @Override
    public SuningNetResult onNetResponse(JSONObject response) {
        JSONObject ret = response.optJSONObject("ret");
        if (ret == null) {
            return new BasicNetResult(false);
        }
        JSONObject data = response.optJSONObject("data");
        Bundle bundle = new Bundle();
        if (data != null) {
            bundle.putString("token", data.optString("token"));
        }
        if ("COMPLETE".equals(ret.optString("code")) && data != null) {
            bundle.putString("toPage", data.optString("toPage"));
            return new BasicNetResult(true, bundle);
        }
        String msg = ret.optString("msg");
        if (TextUtils.isEmpty(msg)) {
            msg = LoginStrings.getString(R.string.rebind_verify_code_EI9999);
        }
        bundle.putString("errMsg", msg);
        return new BasicNetResult(false, bundle);
    }

    @Override
    public SuningNetResult onNetErrorResponse(SuningNetError error) {
        return new BasicNetResult(false, null);
    }
}
