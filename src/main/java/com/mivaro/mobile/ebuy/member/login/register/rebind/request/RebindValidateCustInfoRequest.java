/*
 * Sends a POST to the registration service's bind-register validation endpoint with the user's
 * name, ID number, alias, transaction number and token, then turns the JSON reply into a
 * BasicNetResult. getMethod, getUrl and getRequestBody describe the request, and onNetResponse
 * casts the reply to a JSONObject and passes it to parseResponse. On success the result holds a
 * Bundle with "token" and "toPage". On a server-side failure the Bundle holds "errMsg", and the
 * token too when a data object came back.
 */
package com.mivaro.mobile.ebuy.member.login.register.rebind.request;

import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.login.util.LoginStrings;
import com.mivaro.mobile.ebuy.member.myebuy.receiver.task.BaseNetTask;
import com.mivaro.mobile.ebuy.snsdk.net.message.BasicNameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.message.NameValuePair;
import com.mivaro.mobile.ebuy.snsdk.net.model.BasicNetResult;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetError;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;
import com.mivaro.mobile.ebuy.snsdk.util.SuningLog;
import com.mivaro.mobile.util.Jni;
import com.mivaro.service.ebuy.config.SuningUrl;
import com.mivaro.service.ebuy.utils.SNEncryptionUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RebindValidateCustInfoRequest extends BaseNetTask {

    private String userName;
    private String idNo;
    private String aliasName;
    private String transNo;
    private String token;

    @Override
    public SuningNetResult onNetResponse(Object o) {
        return parseResponse((JSONObject) o);
    }

    public RebindValidateCustInfoRequest(String userName, String idNo, String aliasName, String transNo, String token) {
        this.userName = userName;
        this.idNo = idNo;
        this.aliasName = aliasName;
        this.transNo = transNo;
        this.token = token;
    }

    @Override
    public int getMethod() {
        // POST
        return METHOD_POST;
    }

    @Override
    public String getUrl() {
        return SuningUrl.REG_SUNING_COM + "app/bindRegisterValidate.do";
    }

    @Override
    public List<NameValuePair> getRequestBody() {
        // Both native keys are fetched on every call, but only one goes into the sign. Which one
        // depends on the registration base URL.
        Jni jni = new Jni();
        String param1Key = jni.getParamsKey();
        String param3Key = jni.getTestParamsKey();
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userName", userName));
        params.add(new BasicNameValuePair("idNo", idNo));
        params.add(new BasicNameValuePair("aliasName", aliasName));
        params.add(new BasicNameValuePair("transNo", transNo));
        // The signed string is transNo, then token, then the key, joined with no separator. For
        // transNo "T1" and token "K", the MD5 input is "T1K" followed by the key. A null field is
        // concatenated as the text "null".
        try {
            // sign = MD5(transNo+token+param1Key)
            if (SuningUrl.REG_SUNING_COM.contains("reg.mivaro.com")) {
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(transNo + token + param1Key)));
            } else {
                params.add(new BasicNameValuePair("sign", SNEncryptionUtil.getMD5Str(transNo + token + param3Key)));
            }
        } catch (Exception e) {
            // If hashing throws, only the sign pair is missing. The list still gets terminal and
            // token and is returned.
            SuningLog.e(this, e);
        }
        params.add(new BasicNameValuePair("terminal", "APP"));
        params.add(new BasicNameValuePair("token", token));
        return params;
    }

    @Override
    public SuningNetResult parseResponse(JSONObject json) {
        // A reply with no "ret" object is reported as an empty result and fails with no Bundle.
        // The caller then has neither errMsg nor token.
        JSONObject ret = json.optJSONObject("ret");
        if (ret == null) {
            reportEmptyResult("reg-qbzh-10001_");
            return new BasicNetResult(false);
        }
        JSONObject data = json.optJSONObject("data");
        Bundle bundle = new Bundle();
        // The token is copied whenever a data object exists, before the code is checked, so failed
        // replies with data also carry it.
        if (data != null) {
            bundle.putString("token", data.optString("token"));
        }
        String code = ret.optString("code");
        // Success needs the exact uppercase "COMPLETE" and a data object. A "COMPLETE" reply
        // without data drops into the error branch below and usually ends with the generic
        // message.
        if ("COMPLETE".equals(code) && data != null) {
            bundle.putString("toPage", data.optString("toPage"));
            reportSuccess();
            return new BasicNetResult(true, bundle);
        } else {
            String msg = ret.optString("msg");
            // The server's own msg always wins. Codes are turned into local strings only when msg
            // is empty, and they are matched case-insensitively.
            if (TextUtils.isEmpty(msg)) {
                if ("srsapp1001".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_phone_error);
                } else if ("srsapp1003".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_scene_error);
                } else if ("srsapp1004".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_sign_error);
                } else if ("srsapp1024".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_name_isnull);
                } else if ("srsapp1025".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_identity_isnull);
                } else if ("srsapp1026".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_param_error);
                } else if ("srsapp1027".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_account_except);
                } else if ("srsapp1028".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_sys_except);
                } else if ("srsapp1030".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_not_mate);
                } else if ("srsapp1031".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_operation_too_much);
                } else if ("srsapp1032".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_confirm_info);
                } else if ("srsapp1034".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_transno_isnull);
                } else if ("srsapp1037".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_token_error);
                } else if ("1101".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_identifying_code_error);
                } else if ("1103".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_identifying_code_abate);
                } else if ("1105".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_model_info_isnull);
                } else if ("1107".equalsIgnoreCase(code) || "1110".equalsIgnoreCase(code)) {
                    msg = LoginStrings.getString(R.string.login_rebind_validate_identifying_code_failed);
                } else {
                    // Any code not listed, including an empty code, gets the generic
                    // verification-failure string.
                    msg = LoginStrings.getString(R.string.login_rebind_verify_code_EI9999);
                }
            }
            bundle.putString("errMsg", msg);
            reportErrorMessage("reg-qbzh-20001_", code, msg);
            return new BasicNetResult(false, bundle);
        }
    }

    @Override
    protected SuningNetResult parseError(SuningNetError error) {
        // Transport failures return a failed result with a null payload. Callers reading the
        // Bundle must handle null here.
        return new BasicNetResult(false, null);
    }

    @Override
    protected String getTaskClassName() {
        // The task class name is a plain string literal, so renaming or moving that class does not
        // update it.
        return "com.mivaro.mobile.ebuy.member.login.register.rebind.task.RebindValidateCustInfoTask";
    }

    @Override
    protected String getInterfaceDesc() {
        return LoginStrings.getString(R.string.login_b_qb_0);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

}
